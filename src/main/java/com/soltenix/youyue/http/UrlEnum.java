package com.soltenix.youyue.http;

/**
 * 请求动作的名字，与server端配合使用
 */
public enum UrlEnum {
    /**
     homePage1   首页视频分页
     filmclassify 首页影片分类
     fashionFilm  首页时尚短片
     log_in       登入
     */

    homePage1, filmclassify, fashionFilm, cartoonaround, movieinto,moviecontentlist, log_in

}
