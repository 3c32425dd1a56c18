/*
 * Holds a single HomePage object under data that groups the home screen's sections: lists of
 * HomeHot, HomeCat and HomeWalk items plus two HomeMovie blocks. HomeCat adds a title to HomeHot's
 * url and image. HomeMovieData adds title and sub_title to HomeWalk's url, image and alias, so
 * these subclasses can be used where the base types are expected. The getters only return the
 * public fields, so any of them yields null for a section that was never set.
 */
package com.soltenix.youyue.model;

import java.util.ArrayList;
import java.util.List;

public class HomePageModel extends BaseModel {

    public HomePage data;

    public static class HomePage {
        /**热门图片推荐*/
        public ArrayList<HomeHot> home_hot_images;
        /**热门分类推荐*/
        public ArrayList<HomeCat> home_hot_cats;
        /**	热门三秒短片*/
        public ArrayList<HomeHot> home_hot_3s;
        /**	电影快报*/
        public HomeMovie home_movie_flash;
        /**热门漫画*/
        public HomeMovie home_cartoons;
        /**入坑必读*/
        public ArrayList<HomeWalk> home_walk_intos;
        /**热门头条*/
        public ArrayList<HomeWalk> home_heandlines;

        /**
         * Returns the live list, not a copy, so a caller's changes to it show up in this object.
         */
        public ArrayList<HomeHot> getHome_hot_images() {
            return home_hot_images;
        }

        public ArrayList<HomeCat> getHome_hot_cats() {
            return home_hot_cats;
        }

        public ArrayList<HomeHot> getHome_hot_3s() {
            return home_hot_3s;
        }

        public HomeMovie getHome_movie_flash() {
            return home_movie_flash;
        }

        public HomeMovie getHome_cartoons() {
            return home_cartoons;
        }

        public ArrayList<HomeWalk> getHome_walk_intos() {
            return home_walk_intos;
        }

        public ArrayList<HomeWalk> getHome_heandlines() {
            return home_heandlines;
        }
    }

    public static class HomeHot {
        public String url;
        public String image;
    }

    public static class HomeCat extends HomeHot {
        public String title;
    }

    /**
     * Pairs a list of entries with one Hot link record; either field can be null on its own, since
     * neither has a default.
     */
    public static class HomeMovie {
        public List<HomeMovieData> data;
        public Hot hot;

    }

    public static class Hot {
        public String hot;
        public String hot_url;
    }

    public static class HomeMovieData extends HomeWalk{
        /**	标题*/
        public String title;
        /**	副标题	*/
        public String sub_title;
    }

    public static class HomeWalk {
        public String url;
        public String image;
        public String alias;
    }

}
