/*
 * Splash screen: shows a fixed image, requests startup settings and, two seconds later, opens the
 * next screen. The Sys/startup response is written key by key into CacheUtil.mCache for other
 * screens to read; the timer does not wait for it, so the jump can happen before or after the
 * cache is filled. A first-run flag in SharedPreferences picks which message the Handler receives,
 * and onDestroy drops any pending message.
 */
package com.soltenix.youyue.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.soltenix.common.http.ApiHtppConn;
import com.soltenix.common.utils.CacheUtil;
import com.soltenix.youyue.R;
import com.soltenix.youyue.model.StartModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * app启动界面
 * 
 */
public class LauncherActivity extends Activity {
	// 延时启动2秒
	private static final long SPLASH_DELAY_MILLIS = 2000;

	private static final String SHAREDPREFERENCES_NAME = "first_pref";

	/**
	 * 去主界面
	 */
	private static final int GO_HOME = 1000;
	/**
	 * 去引导页
	 */
	private static final int GO_GUIDE = 1001;

	/**
	 * Stays false until init reads the stored flag.
	 */
	boolean isFirstIn = false;
	private ImageView imageView;

	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		initView();
		getServerData();
		init();

	}

	private void initView() {
		imageView = (ImageView) findViewById(R.id.first_page);
		imageView.setImageResource(R.drawable.page_0);
	}

	private void getServerData() {
		ApiHtppConn.connUrl("Sys/startup", true,
				new ApiHtppConn.HttpModelHandler<StartModel>() {

					@Override
					protected void onSuccess(StartModel startModel) {
						// Each field is cached under its own key; LoginActivity reads "unitelogin"
						// to decide whether to show the union login buttons.
						CacheUtil.mCache.put("home_top_logo",
								startModel.data.home_top_logo);
						CacheUtil.mCache.put("home_bottom_logo",
								startModel.data.home_bottom_logo);
						CacheUtil.mCache.put("cut_line_img",
								startModel.data.cut_line_img);
						CacheUtil.mCache.put("cartoon_headline",
								startModel.data.cartoon_headline);
						CacheUtil.mCache.put("pull_refresh_img",
								startModel.data.pull_refresh_img);
						CacheUtil.mCache
								.put("taoke_id", startModel.data.taoke_id);
						CacheUtil.mCache.put("head_line", startModel.data.headline);
						CacheUtil.mCache
								.put("unitelogin", startModel.data.unitelogin);
						CacheUtil.mCache.put("phone", startModel.data.phone);
						CacheUtil.mCache.put("business",
								startModel.data.business);
						CacheUtil.mCache.put("update", startModel.data.update);
						CacheUtil.mCache.put("force_update",
								startModel.data.force_update);
						CacheUtil.mCache.put("download_url",
								startModel.data.download_url);
					}

					// Errors are ignored: nothing is written to the cache and the splash timer
					// still fires.
					@Override
					protected void onFailure(Exception e) {
					}
				});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each jump message starts the next screen and finishes the splash so Back does not
			// return to it.
			switch (msg.what) {
			case GO_HOME:
				// 跳转主界面
				goHome();
				break;
			case GO_GUIDE:
				// 跳转引导页
				goGuide();
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void init() {
		// 读取SharedPreferences中需要的数据:用于判断是否是第一次进入应用，使用相应启动方式
		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		// A missing key reads as true, so on the first launch GO_GUIDE is sent.
		isFirstIn = preferences.getBoolean("isFirstIn", true);

		// 根据是否第一次运行，延时发送相应的跳转消息
		if (!isFirstIn) {
			// 2秒后跳转到主界面
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		}

	}

	@Override
	protected void onDestroy() {
		// Leaving during the splash cancels the pending jump.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void goHome() {
		Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	private void goGuide() {
		// Opens MainActivity, the same target as goHome.
		Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

}
