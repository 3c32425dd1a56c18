/*
 * Holds one UnionLogin record under data. Every profile value, including sex, status and both time
 * fields, is a String, so any parsing falls to the caller.
 */
package com.soltenix.youyue.model;

public class UnionLoginModel extends BaseModel {

    public UnionLogin data;

    public static class UnionLogin {
        public String id;
        public String user_nick;
        public String avatar;
        public String province;
        public String city;
        public String sex;
        public String from;
        public String device_id;
        public String last_update_time;
        public String create_time;
        public String status;
        public String app_plateform;
    }
}
