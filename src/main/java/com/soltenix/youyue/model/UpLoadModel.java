/*
 * Adds a top-level avatar String to the inherited status and info, with no data wrapper.
 */
package com.soltenix.youyue.model;

public class UpLoadModel extends BaseModel {
    public String avatar;
}
