/*
 * Builds WebViews preconfigured for app pages: JavaScript, DOM storage and app cache on, wide
 * viewport with overview mode, high render priority, and pinch zoom without on-screen buttons.
 * getOutSideWebView also takes an optional user agent and tolerates failures in the zoom setup.
 * getCommonWebView returns a ScrollWebView and stores its database in an app-private directory.
 */
package com.soltenix.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.soltenix.common.widet.ScrollWebView;

public class WebUtils {
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public static WebView getOutSideWebView(Context context, String userAgent) {
		WebView mWebView = new WebView(context);

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);

		try {
			webSettings.setBuiltInZoomControls(true);
			// setDisplayZoomControls exists only from API 11, so older devices keep showing the
			// built-in zoom buttons.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webSettings.setDisplayZoomControls(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
		}

		webSettings.setDomStorageEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		// An empty or null agent leaves the WebView's default agent in place.
		if (!TextUtils.isEmpty(userAgent)) {
			webSettings.setUserAgentString(userAgent);
		}
		return mWebView;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public static ScrollWebView getCommonWebView(Context context) {
		ScrollWebView mWebView = new ScrollWebView(context);
		WebSettings webSettings = mWebView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);

		webSettings.setBuiltInZoomControls(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webSettings.setDisplayZoomControls(false);
		}

		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// getDir creates the directory if it is missing, and keeps it private to the app.
		String dir = context.getApplicationContext()
				.getDir("database",Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setDatabasePath(dir);

		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		webSettings.setUseWideViewPort(true);

		webSettings.setLoadWithOverviewMode(true);

		webSettings.setLoadsImagesAutomatically(true);

		return mWebView;
	}

}
