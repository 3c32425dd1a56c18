/*
 * Application singleton: onCreate stores the instance for getInstance, sets the static
 * CacheUtil.mCache and initialises the image loader with default settings. Any code that reads
 * CacheUtil.mCache or getInstance depends on onCreate having run.
 */
package com.soltenix.youyue;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soltenix.common.utils.ACache;
import com.soltenix.common.utils.CacheUtil;
import com.soltenix.youyue.model.LoginModel;

/**
 * Application object: opens the shared cache and the image loader that every screen uses.
 */
public class YouYueApplication extends Application {
	private static YouYueApplication mInstance;

	/** The user of the last phone login; LoginActivity sets it. */
	public LoginModel mLoginModel;

	public static YouYueApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		// CacheUtil.mCache stays null until this line runs.
		CacheUtil.mCache = ACache.get(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
