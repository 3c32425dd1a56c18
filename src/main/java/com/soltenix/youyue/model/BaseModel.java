/*
 * Plain holder of a public int status and String info, which every model class shown here extends.
 */
package com.soltenix.youyue.model;

public class BaseModel {
    public int status;
    public String info;
}
