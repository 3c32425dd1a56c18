/*
 * Serializable base whose toString renders the instance's fields as JSON through Gson.
 */
package com.soltenix.youyue.base;

import com.google.gson.Gson;

import java.io.Serializable;

public class DtoObject implements Serializable {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
