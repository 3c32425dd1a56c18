/*
 * Groups the home page sections: an image list, a category list, a third hot list, two movie
 * blocks that each hold a hot link plus entries, and two walk-style lists. The section fields are
 * private and have getters but no setters, so nothing in this class assigns them and each getter
 * returns null until they are filled by other means.
 */
package com.soltenix.youyue.data;

import java.util.List;

public class HomePage1Data {

    private List<HomeHot> home_hot_images;

    private List<HomeCat> home_hot_cats;

    private List<HomeHot> home_hot_3s;

    private HomeMovie home_movie_flash;

    private HomeMovie home_cartoons;

    private List<HomeWalk> home_walk_intos;

    private List<HomeWalk> home_heandlines;

    public List<HomeHot> getHome_hot_images() {
        return home_hot_images;
    }

    public List<HomeCat> getHome_hot_cats() {
        return home_hot_cats;
    }

    public List<HomeHot> getHome_hot_3s() {
        return home_hot_3s;
    }

    public HomeMovie getHome_movie_flash() {
        return home_movie_flash;
    }

    public HomeMovie getHome_cartoons() {
        return home_cartoons;
    }

    public List<HomeWalk> getHome_walk_intos() {
        return home_walk_intos;
    }

    public List<HomeWalk> getHome_heandlines() {
        return home_heandlines;
    }

    public static class HomeHot {

        public String url;

        public String image;
    }

    /**
     * Adds a title to HomeHot's url and image, so category entries can also be read through
     * HomeHot fields.
     */
    public static class HomeCat extends HomeHot {

        public String title;
    }

    /**
     * Pairs one hot link with a list of entries; both fields are public and start null.
     */
    public static class HomeMovie {

        public Hot hot;

        public List<HomeMovieData> data;
    }

    public static class Hot {

        public String hot_url;

        public String hot;
    }

    /**
     * Inherits url, image and alias from HomeWalk and adds a title and sub title.
     */
    public static class HomeMovieData extends HomeWalk {

        public String title;
        public String sub_title;
    }

    public static class HomeWalk {

        public String url;

        public String image;

        public String alias;
    }
}
