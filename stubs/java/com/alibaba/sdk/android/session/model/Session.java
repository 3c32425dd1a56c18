/* Stand-in for the trade SDK's signed-in session. */
package com.alibaba.sdk.android.session.model;

public class Session {
    private final String userId;
    private final User user;
    private boolean login = true;

    public Session(String userId, User user) {
        this.userId = userId;
        this.user = user;
    }

    public String getUserId() {
        return userId;
    }

    public User getUser() {
        return user;
    }

    public boolean isLogin() {
        return login;
    }

    public void end() {
        login = false;
    }
}
