/*
 * Turns an incoming intent's data URI into an in-app navigation. The constructor reads the URI
 * once. Only links that JDSchemeUtils.isScheme accepts get a path and parsed parameters, so
 * getIntentTarget returns false for anything else. Path /jump opens CommWebActivity with the url
 * parameter and the whole link. Path /native opens the activity mapped from the name parameter.
 */
package com.soltenix.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltenix.common.activity.CommWebActivity;
import com.soltenix.youyue.activity.CartoonAroundActivity;
import com.soltenix.youyue.activity.FashionFilmActivity;
import com.soltenix.youyue.activity.FilmGroundActivity;
import com.soltenix.youyue.activity.WalkIntoFilmActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 对于url进行 解析以及跳转控制
 * 
 * 
 */
public class UrlBridgeController {

	private Uri mUri;

	private String mUrl;

	private String path;
	private Parameters mParameters;

	private Intent localIntent;
	private String packageName;

	private Activity context;

	private static Map<String, Class> classname = new HashMap<String, Class>();

	public UrlBridgeController(Activity context, Intent localIntent) {
		this.context = context;
		this.localIntent = localIntent;
		this.packageName = localIntent.getPackage();
		initData();
	}

	public void initData() {
		if (localIntent != null) {
			mUri = localIntent.getData();
			if (mUri != null) {
				// 获得url
				mUrl = mUri.toString();
				if (JDSchemeUtils.isScheme(mUrl)) {

					mParameters = UrlUtils.getParamsFromUrl(mUrl);
					path = mUri.getPath();

				}
			}
		}

	}

	public Boolean getIntentTarget() {
		MdLog.d("path == " + path);
		if (TextUtils.isEmpty(path) || mParameters == null) {
			return false;

		}
		if ("/jump".equals(path)) {
			String url = mParameters.getParameter("url");
			Bundle mBundle = new Bundle();
			mBundle.putString("url", url);

			Intent mIntent = new Intent(context, CommWebActivity.class);
			mBundle.putString("url2", mUrl);
			mIntent.putExtras(mBundle);
			context.startActivity(mIntent);
			return true;
		} else if ("/native".equals(path)) {
			String name = mParameters.getParameter("name");
			// An unknown or missing name returns false and starts nothing; e.g. name=gotoMovie
			// opens WalkIntoFilmActivity.
			Class target = getClassname().get(name);
			if (target == null) {
				return false;
			}
			Intent intent = new Intent(context, target);
			context.startActivity(intent);
			return true;
		} else {
			return false;
		}
	}

	public String getPath() {
		return path;
	}

	public String getScheme() {
		// Returns the whole link, not just its scheme.
		return mUrl;

	}

	/**
	 * Puts the same four entries on every call, and nothing else writes the map, so it never holds
	 * other keys.
	 */
	public static Map<String, Class> getClassname() {
		classname.put("movieFashion", FashionFilmActivity.class);
		classname.put("cartoonNearby", CartoonAroundActivity.class);
		classname.put("gotoMovie", WalkIntoFilmActivity.class);
		classname.put("movieCategory", FilmGroundActivity.class);
		return classname;
	}

}
