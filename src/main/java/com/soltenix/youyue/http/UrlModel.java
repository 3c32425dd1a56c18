/*
 * Maps each UrlEnum constant to a path and prefixes it with a base address that the
 * youyue.store.host system property can override.
 */
package com.soltenix.youyue.http;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 类描述：服务与接口的实现类
 * 包含功能：
 * 地址的统一管理
 * 地址的组合与实现
 *
 */
public class UrlModel {

    private static boolean sInitialized = false;
    private static Map<UrlEnum, String> sUrlMap;

    /**
     * 生产环境地址
     */
    public static String getBaseUrl() {
        // The property is read on every call, so setting it later changes all later addresses.
        return System.getProperty("youyue.store.host", "https://api.sample-store.example/api/");
    }


    public static String getUrl(UrlEnum urlEnum) {
        if (!sInitialized) {
            init();
        }
        // All seven constants are mapped below, so null comes back only for a null key. Example:
        // log_in gives the base followed by AppUser/index.html.
        if (!sUrlMap.containsKey(urlEnum)) {
            return null;
        } else {
            return getBaseUrl() + sUrlMap.get(urlEnum);
        }
    }

    /**
     * 用于定义所用到的URL
     */
    private static void init() {
        sUrlMap = new HashMap<UrlEnum, String>();
        sUrlMap.put(UrlEnum.homePage1, "Sys/index.html");
        sUrlMap.put(UrlEnum.filmclassify, "Movie/index.html");
        sUrlMap.put(UrlEnum.fashionFilm, "Activity");
        sUrlMap.put(UrlEnum.cartoonaround, "Activity");
        sUrlMap.put(UrlEnum.movieinto, "Activity");
        sUrlMap.put(UrlEnum.moviecontentlist, "MovieContentList/index.html");
        sUrlMap.put(UrlEnum.log_in, "AppUser/index.html");
        sInitialized = true;
    }

}
