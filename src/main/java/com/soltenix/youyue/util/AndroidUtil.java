/*
 * Static device helpers: dp-to-px conversion, screen width in pixels, a device identifier with a
 * fallback, and the user agent string for web pages.
 */
package com.soltenix.youyue.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class AndroidUtil {

	public static int dip2px(Context context, int dip) {
		// Adding 0.5 before the int cast rounds to nearest: 25 dp at density 1.5 gives 37.5 + 0.5
		// = 38 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * The device id, or the Android id where the phone's id can't be read.
	 */
	public static String getIMEI(Context context) {
		try {
			// getDeviceId throws SecurityException without the phone-state permission and returns
			// null where there is no telephony; both cases fall through to ANDROID_ID.
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (id != null) {
				return id;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The user agent the app's web pages are loaded with.
	 */
	public static String getUA() {
		// Built from the OS release and the device model, with the token youyue after the platform
		// part.
		return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") youyue";
	}
}
