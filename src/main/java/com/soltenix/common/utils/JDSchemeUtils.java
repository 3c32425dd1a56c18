/*
 * Classifies and dispatches app links that use JDConfig.SCHEME. Links to JDConfig.JD_HOST with a
 * path under /bc/ go to processBaicuanUrl. It checks the login first, then routes the link by
 * exact path to AlibabaSDKManager. Other links on that host count as in-app pages. openScheme
 * turns any link in the app scheme into a VIEW intent limited to the app package. After a login
 * prompt succeeds, the original link is processed again and the returned user id is stored in
 * NetworkUtils.
 */
package com.soltenix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.soltenix.common.alibaba.AlibabaSDKManager;
import com.soltenix.common.config.JDConfig;

public class JDSchemeUtils {

	public static final String PATH_SHOW_ORDER = "/bc/showOrder";
	public static final String PATH_SHOW_ORDER_WITH_SKU = "/bc/showOrderWithSku";
	public static final String PATH_SHOW_TAOKE_ORDER = "/bc/showOrderTaoke";
	public static final String PATH_SHOW_TAOKE_ORDER_WITH_SKU = "/bc/showOrderTaokeWithSku";
	public static final String PATH_SHOW_ITEM = "/bc/showItemDetail";
	public static final String PATH_ADD_ITEM2CART = "/bc/addItemToCart";
	public static final String PATH_ADD_TAOKE_ITEM2CART = "/bc/addTaokeItem2Cart";
	public static final String PATH_SHOW_CART = "/bc/showCart";
	public static final String PATH_SHOW_TAOKE_ITEM_DETAIL_BY_OPEN_ITEM_ID = "/bc/showTaokeItemDetailByOpenItemId";
	public static final String PATH_SHOW_PAGE = "/bc/showPage";

	public static final String PATH_SHOW_LOGIN = "/bc/showLogin";

	private static volatile boolean isFetchingCookie = false;

	/**
	 * 判断是否是App要打开的链接
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isScheme(String url) {
		boolean retValue = false;

		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			String host = uri.getHost();
			String path = uri.getPath();

			//不是百川的bc的都可以使用
			if (JDConfig.SCHEME.equals(scheme)
					&& JDConfig.JD_HOST.equals(host) && !path.startsWith("/bc/")) {
				// The two checks split links exactly: with the app scheme and host JD_HOST, path
				// /jump returns true here, while path /bc/showCart returns false here and true
				// from isBaicuanUrl.
				retValue = true;
			}
		}

		return retValue;
	}

	/**
	 * 打开App内部页面
	 * 
	 * @param context
	 * @param targetUrl
	 * @return
	 */
	public static boolean openScheme(Context context, String targetUrl) {
		return openScheme(context, null, targetUrl, null, -1);
	}

	/**
	 * 打开App内部页面
	 * 
	 * @param context
	 * @param targetUrl
	 * @param bundle
	 * @param requestCode
	 * @return
	 */
	public static boolean openScheme(Context context, Fragment fragment,
			String targetUrl, Bundle bundle, int requestCode) {
		boolean retValue = false;

		if (!TextUtils.isEmpty(targetUrl)) {
			Uri uri = Uri.parse(targetUrl);
			String scheme = uri.getScheme();

			MdLog.d("uri == " + uri);

			// Only the scheme is checked, not the host, so any link in the app scheme, including
			// /bc/ paths, is sent as an intent.
			if (JDConfig.SCHEME.equals(scheme)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// Limiting the intent to the app's package keeps other apps that register the same
				// scheme from receiving it.
				intent.setPackage(JDConfig.PACKAGE_NAME);

				if (bundle != null) {
					intent.putExtras(bundle);
				}

				MdLog.d("intent == " + intent);

				// True is set before startActivity; if no activity matches, startActivity throws
				// instead of this method returning false.
				retValue = true;

				context.startActivity(intent);
			}
		}

		return retValue;
	}

	/**
	 * 判断是否是百川的链接
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isBaicuanUrl(String url) {
		boolean retValue = false;

		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			String host = uri.getHost();
			String path = uri.getPath();

			if (JDConfig.SCHEME.equals(scheme)
					&& JDConfig.JD_HOST.equals(host)
					&& path.startsWith("/bc/")) {
				retValue = true;
			}
		}

		return retValue;
	}

	/**
	 * 处理百川的链接
	 * 
	 * @param webview
	 *            占用 作为回调
	 * @param activity
	 *            开启页面
	 * @param url
	 *            链接
	 */
	public static void processBaicuanUrl(final WebView webview,
			final Activity activity, Fragment fragment, final String url) {
		if (TextUtils.isEmpty(url) || activity == null) {
			return;
		}

		Uri uri = Uri.parse(url);
		String path = uri.getPath();
		MdLog.d("process url === " + url + " , " + path);

		// Without a login, every path first goes through doBcLogin, which calls this method again
		// after a successful login, so dispatch resumes with the same url.
		if (!AlibabaSDKManager.checklogin()) {

			doBcLogin(webview, activity, fragment, url);

		} else if (PATH_ADD_ITEM2CART.equals(path)) {
			AlibabaSDKManager.addItem2Cart(webview, activity, url);
		} else if (PATH_ADD_TAOKE_ITEM2CART.equals(path)) {
			AlibabaSDKManager.addTaoKeItem2Cart(webview, activity, url);
		} else if (PATH_SHOW_ORDER.equals(path)) {
			AlibabaSDKManager.showOrder(webview, activity, url);
		} else if (PATH_SHOW_ORDER_WITH_SKU.equals(path)) {
			AlibabaSDKManager.showOrderWithSKU(webview, activity, url);
		} else if (PATH_SHOW_TAOKE_ORDER.equals(path)) {
			AlibabaSDKManager.showTaokeOrder(webview, activity, url);
		} else if (PATH_SHOW_TAOKE_ORDER_WITH_SKU.equals(path)) {
			AlibabaSDKManager.showTaoKeOrderWithSKU(webview, activity, url);
		} else if (PATH_SHOW_ITEM.equals(path)) {
			AlibabaSDKManager.showItemDetail(webview, activity, url);
		} else if (PATH_SHOW_CART.equals(path)) {
			AlibabaSDKManager.showCart(webview, activity, url);
		} else if (PATH_ADD_ITEM2CART.equals(path)) {
			AlibabaSDKManager.addItem2Cart(webview, activity, url);
		} else if (PATH_SHOW_TAOKE_ITEM_DETAIL_BY_OPEN_ITEM_ID.equals(path)) {
			AlibabaSDKManager.showTaokeItemDetailByOpenItemId(webview, activity,
					url);
		} else if (PATH_SHOW_PAGE.equals(path)) {
			AlibabaSDKManager.showPage(webview, activity, url);
		}
	}

	/**
	 * 百川自己内部登录
	 * 
	 * @param webview
	 * @param activity
	 * @param url
	 */
	private static void doBcLogin(final WebView webview,
			final Activity activity, final Fragment fragment, final String url) {
		AlibabaSDKManager.showLogin(activity, new LoginCallback() {

			@Override
			public void onSuccess(Session session) {

				MdLog.d("bctag", "process bc login ok ===  " + NetworkUtils.bcId
						+ " , " + url);
				// Re-dispatch happens before the new user id is saved, so code that runs
				// synchronously from here still sees the previous NetworkUtils.bcId.
				processBaicuanUrl(webview, activity, fragment, url);

				// 处理百川的小账号id
				String bcUserId = session.getUserId();
				NetworkUtils.bcId = bcUserId;
				NetworkUtils.saveBcId();
				// 登陆后的 回调
				loginOkCb(activity, webview, url, bcUserId);
			}

			@Override
			public void onFailure(int code, String msg) {
				MdLog.d("onFailure " + code + " , " + msg);
				// For codes 10002 and 10003 the page is told through its fcb callback and nothing
				// is retried. Any other failure re-dispatches the url, which prompts for login
				// again if checklogin still fails.
				if (code == 10002 || code == 10003) {
					// 如果回调url不为空的话。则执行回调
					Parameters params = UrlUtils.getParamsFromUrl(url);

					String failCb = params.getParameter("fcb");

					if (!TextUtils.isEmpty(failCb)) {
						// Example: fcb=onFail with code 10003 gives javascript:(function()
						// {onFail(10003,<message as formatted by
						// UrlUtils.generateJsParamStr>)})(). webview must not be null on this
						// path.
						String jsStr = "javascript:(function() {" + failCb
								+ "(" + code + ","
								+ UrlUtils.generateJsParamStr(msg) + ")"
								+ "})()";

						webview.loadUrl(jsStr);
					}
				} else {
					processBaicuanUrl(webview, activity, fragment, url);
				}
			}
		});
	}

	/**
	 * 百川登陆后
	 * 
	 * @param activity
	 * @param webview
	 * @param url
	 * @param bcId
	 *            百川账号id
	 */
	private static void loginOkCb(Activity activity, WebView webview,
			String url, String bcId) {
		callShowLoginCb(webview, url, bcId);
	}

	/**
	 * 读取链接中的登录回调参数 cb
	 * 
	 * @param webview
	 * @param url
	 * @param jsParams
	 */
	private static void callShowLoginCb(WebView webview, String url,
			String jsParams) {
		Parameters params = UrlUtils.getParamsFromUrl(url);
		String cb = params.getParameter("cb");
		if (TextUtils.isEmpty(cb)) {
			return;
		}
	}
}
