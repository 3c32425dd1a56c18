/*
 * Holds one Start record under data with image links, durations, text values and flags, almost all
 * as Strings.
 */
package com.soltenix.youyue.model;

public class StartModel extends BaseModel {
    public Start data;

    public static class Start {
        public String start_img1;
        /**
         * start_img1_duration is a long while start_img2_duration is a String, so the two
         * durations must be read differently.
         */
        public long start_img1_duration;
        public String start_img2;
        public String start_img2_duration;

        public String headline;
        public String cartoon_headline;

        public String phone;
        public String business;

        public String cut_line_img;
        public String pull_refresh_img;

        public String unitelogin;

        public String taoke_id;

        public String download_url;
        public String force_update;

        public String home_top_logo;
        public String home_bottom_logo;
        public String update;
    }
}
