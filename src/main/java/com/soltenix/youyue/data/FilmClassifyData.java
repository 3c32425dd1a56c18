/*
 * Holds one list of classification items whose fields are all public strings, score and sort
 * included, so comparing them as numbers needs parsing first.
 */
package com.soltenix.youyue.data;

import java.util.List;

public class FilmClassifyData {
    public List<FilmClassifyItem> datas;
    public static class FilmClassifyItem {
        public String id;

        public String category_id;

        public String title;
        public String show_time;
        public String play_time;
        public String score;

        public String country_id;

        public String img_url;

        public String sort;
        public String user_id;
        public String status;
        public String name;
        public String p;
    }
}
