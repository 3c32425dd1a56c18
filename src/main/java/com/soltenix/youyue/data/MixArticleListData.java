/*
 * Holds one list of article items; cover_type is the only int field and has accessors, and TYPE_H
 * (1) and TYPE_V (0) are its two named values.
 */
package com.soltenix.youyue.data;

import java.util.List;

public class MixArticleListData {

    //横图
    public static final int TYPE_H = 1;

    //竖图
    public static final int TYPE_V = 0;

    public List<MixArticleListItem> datas;

    public static class MixArticleListItem {
        public String id;

        public String category_id;

        public String title;
        public String show_time;

        public String writer;

        public String cover;

        //评论
        public String total_comment;

        //赞
        public String praise;

        //分享
        public String total_share;

        /**
         * Being an int, an item whose value is never set keeps 0, which equals TYPE_V.
         */
        public int cover_type;

        public int getCover_type() {
            return cover_type;
        }

        public void setCover_type(int cover_type) {
            this.cover_type = cover_type;
        }
    }
}
