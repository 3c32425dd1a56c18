package com.soltenix.youyue.model;

import java.util.ArrayList;

public class WailIntoFilmModel extends BaseModel {
    public ArrayList<WalkIntoFilm> data;

    /**
     * One entry in the list. All fields are Strings, so num, praise and the total counts must be
     * parsed before doing arithmetic.
     */
    public static class WalkIntoFilm {
        /**
         * id : 1
         * num : 0
         * title : 标题
         * show_time : 显示日期
         * sub_title : 副标题
         * cover : 封面链接
         * category_id : 分类ID
         * total_comment : 累计评论数
         * url : 网页链接
         * total_share : 累计分享数
         * praise : 累计点赞数
         * writer : 作者
         * p : 采集数
         * summary : 摘要
         */
        public String id;
        public String num;
        public String title;
        public String show_time;
        public String sub_title;
        public String cover;
        public String category_id;
        public String total_comment;
        public String url;
        public String total_share;
        public String praise;
        public String writer;
        public String p;
        public String summary;
    }


}
