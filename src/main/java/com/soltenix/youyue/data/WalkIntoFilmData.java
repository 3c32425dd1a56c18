/*
 * Holds one list of items that carry, besides id, title, cover and the count fields, a sub title,
 * writer, num, summary and p, all as public strings.
 */
package com.soltenix.youyue.data;

import java.util.List;

public class WalkIntoFilmData {

    public List<WalkIntoFilmItem> datas;

    public static class WalkIntoFilmItem {

        public String id;
        public String category_id;
        public String title;
        public String show_time;

        public String cover;

        public String sub_title;
        public String writer;

        public String num;
        //评论
        public String total_comment;

        //赞
        public String praise;

        public String summary;

        //分享
        public String total_share;
        public String p;
    }
}
