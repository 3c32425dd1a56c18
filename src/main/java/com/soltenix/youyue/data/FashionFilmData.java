/*
 * Holds one list of items with public string fields only; the comment, praise and share counts are
 * strings too, so numeric use needs parsing.
 */
package com.soltenix.youyue.data;

import java.util.List;

public class FashionFilmData {

    public List<FashionFilmItem> datas;

    public static class FashionFilmItem {

        public String id;
        public String category_id;
        public String cover_type;
        public String title;
        public String show_time;

        public String cover;

        //评论
        public String total_comment;

        //赞
        public String praise;

        //分享
        public String total_share;
        public String p;


    }
}
