/* Stand-in for the trade SDK's sign-out callback. */
package com.alibaba.sdk.android.login.callback;

public interface LogoutCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
