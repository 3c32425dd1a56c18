/*
 * Wraps a list of FilmClassify entries under data. Each entry is a flat record whose
 * numeric-looking values, such as score, play_time, sort and num, are all Strings, so callers must
 * parse them and handle text that is not a number.
 */
package com.soltenix.youyue.model;

import java.util.ArrayList;

public class FilmClassifyModel extends BaseModel {

    public ArrayList<FilmClassify> data;

    public static class FilmClassify {
        /** id */
        public String id;
        /** 名称 */
        public String name;
        /** 外键 */
        public String country_id;
        /** 外键 */
        public String category_id;
        /** 状态 */
        public String status;
        /** 排序 */
        public String sort;
        /** 电影时长 */
        public String play_time;
        /** 电影得分 */
        public String score;
        /** 上映日期 */
        public String show_time;
        /** 电影简介 */
        public String title;
        /** 电影海报 */
        public String img_url;
        /** 累计观看数 */
        public String num;
        /** 累计收藏数 */
        public String p;
        /**
         * Stored as a String, like the other id fields.
         */
        public String user_id;

    }
}
