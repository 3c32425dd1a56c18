/*
 * Writes logs at info level; the one-argument form uses a fixed tag.
 */
package com.soltenix.common.utils;

import android.util.Log;

public class MdLog {
	private static final boolean DEBUG = true;

	public static void d(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String msg) {
		Log.i("flogtag", msg);
	}
}
