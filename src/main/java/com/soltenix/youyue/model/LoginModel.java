/*
 * Holds one Login record under data with id, mobile, user_nick and avatar, all as Strings.
 */
package com.soltenix.youyue.model;

public class LoginModel extends BaseModel {
    public Login data;

    public static class Login {
        public String id;
        public String mobile;
        public String user_nick;
        public String avatar;
    }
}
