/*
 * Stand-in for ShareSDK's one-key share sheet: show() logs what would be shared and completes the
 * share on a stand-in "Wechat" platform, calling onComplete on the main thread.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private PlatformActionListener callback;

    /**
     * Empty here, while the real call makes later authorization go through a web page instead of
     * the platform's app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Log.i("share-stand-in", "share " + title + " | " + text + " | " + imageUrl + " | " + url);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(new Platform("Wechat"), Platform.ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }
}
