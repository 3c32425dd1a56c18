package com.soltenix.youyue.model;

import java.util.ArrayList;

public class FashionFilmModel extends BaseModel {
    public ArrayList<FashionFilm> data;


    /**
     * One fashion film entry. Counts such as praise, total_share and collection arrive as Strings
     * and need parsing before comparing or adding.
     */
    public static class FashionFilm {
        /**
         * id : 1
         * title : 标题
         * cover_type : 0
         * category_id : 分类ID
         * total_comment : 累计评论数
         * url : 网页地址
         * total_share : 累计分享数
         * praise : 点赞数
         * writer : 作者
         * p : 收藏数
         * show_time : 显示时间
         */
        public String id;
        public String title;
        public String cover;
        public String cover_type;
        public String category_id;
        public String total_comment;
        public String url;
        public String total_share;
        public String praise;
        public String writer;
        public String p;
        public String show_time;
        /** 采集数*/
        public String collection;
    }
}
