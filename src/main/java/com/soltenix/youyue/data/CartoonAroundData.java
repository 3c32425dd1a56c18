/*
 * Holds one list of cartoon items whose fields are all public strings: ids, titles, show time,
 * cover, comment, praise and share counts, p, and a start and end date.
 */
package com.soltenix.youyue.data;

import java.util.List;

public class CartoonAroundData {


    public List<CartoonAroundItem> datas;

    public static class CartoonAroundItem {

        public String id;

        public String category_id;

        public String cover_type;
        public String title;
        public String sub_title;
        public String show_time;

        public String cover;

        //评论
        public String total_comment;

        //赞
        public String praise;

        //分享
        public String total_share;
        public String p;
        public String start_date;
        public String end_date;
    }
}
