/*
 * Collects form parameters in insertion order through chained calls; getParamsMap returns the live
 * map, so later adds change what a holder of it sees.
 */
package com.soltenix.youyue.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form of one request, in the order the parameters were added.
 */
public class HttpParam {
    private Map<String, String> mParams = new LinkedHashMap<String, String>();

    /**
     * The fixed parameters every API call carries.
     */
    public HttpParam addBasicParams() {
        mParams.put("token", "movie_date");
        mParams.put("app_plateform", "2");
        return this;
    }

    public HttpParam addParam(Map<String, String> params) {
        // putAll replaces entries with the same name, so a caller's token or app_plateform
        // overrides the basic value.
        mParams.putAll(params);
        return this;
    }

    public Map<String, String> getParamsMap() {
        return mParams;
    }
}
