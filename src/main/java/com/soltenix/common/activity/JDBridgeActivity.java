/*
 * A screen-less pass-through activity: it hands its launching intent to UrlBridgeController, which
 * opens the matching target, and then finishes itself.
 */
package com.soltenix.common.activity;

import android.app.Activity;
import android.os.Bundle;

import com.soltenix.common.utils.MdLog;
import com.soltenix.common.utils.UrlBridgeController;

public class JDBridgeActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MdLog.d("get intent == "+getIntent());
		UrlBridgeController controller = new UrlBridgeController(JDBridgeActivity.this, getIntent());
		controller.getIntentTarget();//跳转到相应的Intent

		finish();

	}

}
