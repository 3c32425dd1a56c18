/*
 * Holds a list of MixArticleList entries. cover_type is the only int field of an entry; every
 * other field is a String. The class defines the int constants TYPE_V = 0 and TYPE_H = 1 next to
 * it.
 */
package com.soltenix.youyue.model;

import java.util.ArrayList;

public class MixArticleListModel extends BaseModel {
    public static final int TYPE_V = 0;
    public static final int TYPE_H = 1;
    public ArrayList<MixArticleList> data;

    public static class MixArticleList {
        public String id;
        public String title;
        public String cover;
        /**
         * When never set it stays 0, which equals TYPE_V.
         */
        public int cover_type;
        public String category_id;
        public String total_comment;
        public String url;
        public String total_share;

        public String praise;
        public String writer;

        /**
         * Only cover_type has an accessor pair; the other fields are read directly.
         */
        public int getCover_type() {
            return cover_type;
        }

        public void setCover_type(int cover_type) {
            this.cover_type = cover_type;
        }

        public String p;
        public String show_time;
        public String movie_id;

    }
}
