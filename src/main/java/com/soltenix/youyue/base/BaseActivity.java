/*
 * Adds only getActivity, which returns the activity itself.
 */
package com.soltenix.youyue.base;

import android.app.Activity;

/**
 * Base of the plain screens; getActivity() lets inner classes reach the screen.
 */
public class BaseActivity extends Activity {

	public Activity getActivity() {
		return this;
	}
}
