/* Stand-in for ShareSDK's entry point (not served by any registry here). */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /**
     * Does nothing here, while the real ShareSDK.initSDK sets up the SDK for the app.
     */
    public static void initSDK(Context context) {
    }
}
