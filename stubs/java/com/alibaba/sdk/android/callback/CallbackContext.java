/* Stand-in for the trade SDK's activity-result hook: the stand-in opens no SDK screens, so there is nothing to hand on. */
package com.alibaba.sdk.android.callback;

import android.content.Intent;

public class CallbackContext {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
