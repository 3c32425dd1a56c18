/*
 * Holds a list of Cartoon records under data, next to the inherited status and info. Each record
 * keeps every value as a String, including the dates and counts.
 */
package com.soltenix.youyue.model;

import java.util.ArrayList;

public class CartoonModel extends BaseModel {

    public ArrayList<Cartoon> data;


    public static class Cartoon {
        public String id;
        public String title;
        public String sub_title;
        public String cover;
        public String cover_type;
        public String category_id;
        public String total_comment;
        public String url;
        public String total_share;
        public String praise;
        public String writer;
        public String p;
        /**
         * start_date and end_date are kept as raw text; nothing here parses or checks their order.
         */
        public String start_date;
        public String end_date;
        public String num;
        public String show_time;
    }
}
