/*
 * setBack makes the activity's R.id.back_view finish it; the layout must already be set, or
 * findViewById returns null.
 */
package com.soltenix.youyue.util;

import android.app.Activity;
import android.view.View;

import com.soltenix.youyue.R;

public class BackView {

	/**
	 * The screen's back view (R.id.back_view) finishes it.
	 */
	public static void setBack(final Activity activity) {
		activity.findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
