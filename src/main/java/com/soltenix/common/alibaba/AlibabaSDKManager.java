/*
 * Static bridge between web pages and the Alibaba SDK's login, order, cart and item services. Each
 * trade method takes a URL whose query string carries its arguments and parses it with UrlUtils.
 * It then opens the matching SDK screen and answers the page by loading a javascript: URL into the
 * given WebView. That URL calls the function named by scb with buildTradeResultStr's JSON on
 * success, or the function named by fcb with the code and message on failure. Callback names go
 * through callbackName first, and an empty URL makes a method return with no screen and no
 * callback.
 */
package com.soltenix.common.alibaba;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.alibaba.sdk.android.trade.CartService;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.OrderService;
import com.alibaba.sdk.android.trade.TradeConfigs;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.OrderItem;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.soltenix.common.utils.CacheUtil;
import com.soltenix.common.utils.MdLog;
import com.soltenix.common.utils.Parameters;
import com.soltenix.common.utils.UrlUtils;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AlibabaSDKManager {
	public interface TaeCallBack<T> {
		void onSuccess(T t);

		void onFailure(int code, String exception);
	}

	public static final String CB = "cb";
	/**
	 * Separates items in showOrder's items value; for example "101,201,2TAB102" splits into
	 * "101,201,2" and "102".
	 */
	public static final String SPLIT_TAB = "TAB";
	/**
	 * Separates itemId, skuId and quantity within one item, and joins order ids in
	 * buildTradeResultStr.
	 */
	public static final String SPLIT_DOT = ",";

	/**
	 * Accepts only identifiers joined by dots, such as "cb", "$done" or "app.pay.onOk". Anything
	 * with parentheses, quotes, spaces or semicolons fails, so only a plain function reference is
	 * spliced into the generated javascript: URL.
	 */
	private static final Pattern CALLBACK_NAME = Pattern
			.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

	/**
	 * 判断淘宝登录状态
	 * 
	 * @return
	 */
	public static boolean checklogin() {
		// A missing session counts as logged out; otherwise the session's own isLogin flag is
		// returned.
		boolean isLogin = false;
		LoginService loginService = AlibabaSDK
				.getService(LoginService.class);
		if (loginService.getSession() == null) {
			isLogin = false;
		} else {
			isLogin = loginService.getSession().isLogin();
		}
		return isLogin;
	}

	/**
	 * 淘宝登录
	 * 
	 * @param context
	 * @param callback
	 */
	public static void showLogin(final Activity context,
			final LoginCallback callback) {
		// The login request runs on a newly started thread, so showLogin returns at once. The
		// outcome reaches the caller only through the callback.
		new Thread() {
			public void run() {
				super.run();
				LoginService loginService = AlibabaSDK
						.getService(LoginService.class);
				loginService.showLogin(context, callback);
			}
		}.start();
	}

	/**
	 * 登出操作
	 */
	public static void logout(Activity context, LogoutCallback callback) {
		LoginService loginService = AlibabaSDK.getService(LoginService.class);
		loginService.logout(context, callback);
	}

	/**
	 * 进入订单确认页面
	 * 
	 * @param webview
	 *            回调js的WebView
	 * @param activity
	 *            上下文
	 * @param urlParams
	 *            带参数的url，items为购买的商品信息<br />
	 *            <p>
	 *            每个商品为 itemId,skuId,quantity，商品之间用TAB分隔<br />
	 *            quantity为空时默认为1<br />
	 */
	public static void showOrder(final WebView webview, final Activity activity,
			String urlParams) {
		// With no URL there is nothing to parse, so neither the SDK screen nor any JS callback
		// happens.
		if (TextUtils.isEmpty(urlParams)) {
			return;
		}
		Parameters params = UrlUtils.getParamsFromUrl(urlParams);
		// Names that fail CALLBACK_NAME become null, which makes the TextUtils.isEmpty checks
		// inside the callbacks skip the JavaScript call.
		final String scb = callbackName(params.getParameter("scb"));
		final String fcb = callbackName(params.getParameter("fcb"));
		String items = params.getParameter("items");
		// This is a static SDK setting, so the unionid stays in effect for later SDK calls until
		// another call sets it again. showOrderWithSKU writes it too.
		TradeConfigs.defaultISVCode = params.getParameter("unionid");

		MdLog.d("bctag",
				"do bc show order === " + items + " , " + scb + " , " + fcb);
		List<OrderItem> orderList = new ArrayList<OrderItem>();
		if (!TextUtils.isEmpty(items)) {
			String[] itemArr = items.split(SPLIT_TAB);
			for (int i = 0; i < itemArr.length; i++) {
				String item = itemArr[i];
				
				// Empty pieces are skipped; "101TABTAB102" gives two items, not three.
				if (!TextUtils.isEmpty(item)) {
					// String.split drops trailing empty fields, so "102,202," has length 2 and
					// lands in the quantity-1 branch, as does an item id alone, with no sku.
					String[] detail = item.split(SPLIT_DOT);
					OrderItem orderItem = new OrderItem();
					orderItem.itemId = detail[0];
					// Traced cases: "101" gives skuId null and quantity 1; "101,201" gives skuId
					// 201 and quantity 1; "101,201,3" gives quantity 3. A non-numeric quantity
					// makes parseInt throw NumberFormatException out of showOrder.
					if (detail.length <= 2) {
						orderItem.skuId = detail.length == 2 ? detail[1] : null;
						orderItem.quantity = 1;
					} else {
						orderItem.skuId = detail[1];
						// An empty third field survives split only when a later field follows, as
						// in "101,201,,x"; that case also falls back to quantity 1.
						if(TextUtils.isEmpty(detail[2])){
							orderItem.quantity = 1;
						}else{
							orderItem.quantity = Integer.parseInt(detail[2]);
							
						}
					}
					
					orderList.add(orderItem);
				}
			}
		}
		// When items is missing, the list stays empty and is still passed to the SDK.
		OrderService orderService = AlibabaSDK.getService(OrderService.class);

		orderService.showOrder(activity, new TradeProcessCallback() {
			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				Log.i("bctag", "order buy=== " + tradeResult);
				// 如果不是scb，则不需要回调
				if (!TextUtils.isEmpty(scb)) {
					// A null TradeResult becomes "", so the page function is then called with no
					// argument.
					String rst = buildTradeResultStr(tradeResult);
					// For example, scb "page.ok" and two paid orders give javascript:(function()
					// {page.ok({"paySuccessOrders":"11,12"})})().
					String javaScript = "javascript:(function() {" + scb + "("
							+ rst + ")})()";
					webview.loadUrl(javaScript);
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				Log.i("bctag", "order buy fail === " + code + " , " + msg);
				if (!TextUtils.isEmpty(fcb)) {
					// The numeric code is inserted as-is, while the message goes through
					// UrlUtils.generateJsParamStr before it becomes the second argument.
					String javaScript = "javascript:(function() {" + fcb + "("
							+ code + "," + UrlUtils.generateJsParamStr(msg)
							+ ")})()";
					webview.loadUrl(javaScript);
				}
			}
		}, orderList);

	}

	/**
	 * 进入taoke订单确认页面
	 * 
	 * @param webview
	 *            回调js的WebView
	 * @param activity
	 *            上下文
	 * @param urlParams
	 *            带参数的url，items为购买的商品信息 <br />
	 *            <p>
	 *            格式为 itemId,skuId,quantity，quantity为空时默认为1<br />
	 *            <p>
	 *            unionid为淘客的渠道ID
	 */
	public static void showTaokeOrder(final WebView webview,
			final Activity activity, String urlParams) {
		if (TextUtils.isEmpty(urlParams)) {
			return;
		}
		Parameters params = UrlUtils.getParamsFromUrl(urlParams);
		String items = params.getParameter("items");
		// A single OrderItem is always built and passed to the SDK, even when items is empty; in
		// that case its fields keep their defaults.
		OrderItem orderItem = new OrderItem();
		if (!TextUtils.isEmpty(items)) {
			// Unlike showOrder, items is not split on TAB here; the whole value is read as one
			// itemId,skuId,quantity entry with the same quantity rules.
			String[] detail = items.split(SPLIT_DOT);

			orderItem.itemId = detail[0];
			if (detail.length <= 2) {
				orderItem.skuId = detail.length == 2 ? detail[1] : null;
				orderItem.quantity = 1;
			} else {
				orderItem.skuId = detail[1];
				if(TextUtils.isEmpty(detail[2])){
					orderItem.quantity = 1;
				}else{
					orderItem.quantity = Integer.parseInt(detail[2]);
					
				}
			}
		}
		// Only unionId is set on the TaokeParams; pid keeps its default, and the shared
		// TradeConfigs.defaultISVCode is left untouched.
		TaokeParams taokeParams = new TaokeParams();
		taokeParams.unionId = params.getParameter("unionid");
		final String scb = callbackName(params.getParameter("scb"));
		final String fcb = callbackName(params.getParameter("fcb"));

		MdLog.d("bctag", "url = " + urlParams);
		MdLog.d("bctag", "ids = " + taokeParams.pid + " , " + taokeParams.unionId);
		MdLog.d("bctag", "scb =  " + scb);
		MdLog.d("bctag", "fcb =  " + fcb);
		MdLog.d("bctag", "order item  =  " + orderItem.skuId + " , " + orderItem.itemId + " , " + orderItem.quantity);
		OrderService orderService = AlibabaSDK.getService(OrderService.class);
		orderService.showTaokeOrder(activity, new TradeProcessCallback() {
			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				if (!TextUtils.isEmpty(scb)) {
					String rst = buildTradeResultStr(tradeResult);
					String javaScript = "javascript:(function() {" + scb + "("
							+ rst + ")})()";
					MdLog.d("bctag", "ok =  " + javaScript);
					webview.loadUrl(javaScript);
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				if (!TextUtils.isEmpty(fcb)) {
					String javaScript = "javascript:(function() {" + fcb + "("
							+ code + "," + UrlUtils.generateJsParamStr(msg)
							+ ")})()";
					MdLog.d("bctag", "fail =  " + code + " , " + msg + " , " + javaScript);
					webview.loadUrl(javaScript);
				}
			}
		}, orderItem, taokeParams);
	}

	/**
	 * 加入购物车<br />
	 * 
	 * @param webview
	 *            回调js的WebView
	 * @param activity
	 *            上下文
	 * @param urlParams
	 *            带参数的url，包含title和商品的ID(itemId)
	 */
	public static void addItem2Cart(final WebView webview,
			final Activity activity, String urlParams) {
		if (TextUtils.isEmpty(urlParams)) {
			return;
		}
		Parameters params = UrlUtils.getParamsFromUrl(urlParams);
		String itemTitle = params.getParameter("title");
		String openItemId = params.getParameter("itemId");
		final String scb = callbackName(params.getParameter("scb"));
		final String fcb = callbackName(params.getParameter("fcb"));
		CartService cartService = AlibabaSDK.getService(CartService.class);
		// Title and itemId are passed exactly as UrlUtils returns them, with no checks; the final
		// null is the SDK's extra-parameter map.
		cartService.addItem2Cart(activity, new TradeProcessCallback() {
			@Override
			public void onFailure(int code, String msg) {
				if (!TextUtils.isEmpty(fcb)) {
					String javaScript = "javascript:(function() {" + fcb + "("
							+ code + "," + UrlUtils.generateJsParamStr(msg)
							+ ")})()";
					webview.loadUrl(javaScript);
				}
			}

			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				if (!TextUtils.isEmpty(scb)) {
					String rst = buildTradeResultStr(tradeResult);
					String javaScript = "javascript:(function() {" + scb + "("
							+ rst + ")})()";
					webview.loadUrl(javaScript);
				}
			}

		}, itemTitle, openItemId, null);
	}

	/**
	 * 带淘客的添加入购物车
	 * 
	 * @param webview
	 *            回调js的WebView
	 * @param activity
	 *            上下文
	 * @param urlParams
	 *            带参数的url，包含title、商品的ID(itemId)和淘客渠道ID(taokeunionid)
	 */
	public static void addTaoKeItem2Cart(final WebView webview,
			final Activity activity, String urlParams) {
		if (TextUtils.isEmpty(urlParams)) {
			return;
		}
		Parameters params = UrlUtils.getParamsFromUrl(urlParams);
		String itemTitle = params.getParameter("title");
		String openItemId = params.getParameter("itemId");
		final String scb = callbackName(params.getParameter("scb"));
		final String fcb = callbackName(params.getParameter("fcb"));
		final TaokeParams taokeParms = new TaokeParams();
		// The channel id is read from "taokeunionid", not "unionid" as in the other taoke methods,
		// so pages must use that key here.
		taokeParms.unionId = params.getParameter("taokeunionid");

		CartService cartService = AlibabaSDK.getService(CartService.class);
		cartService.addTaoKeItem2Cart(activity, new TradeProcessCallback() {

			@Override
			public void onFailure(int code, String msg) {
				if (!TextUtils.isEmpty(fcb)) {
					String javaScript = "javascript:(function() {" + fcb + "("
							+ code + "," + UrlUtils.generateJsParamStr(msg)
							+ ")})()";
					webview.loadUrl(javaScript);
				}
			}

			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				if (!TextUtils.isEmpty(scb)) {
					String rst = buildTradeResultStr(tradeResult);
					String javaScript = "javascript:(function() {" + scb + "("
							+ rst + ")})()";
					webview.loadUrl(javaScript);
				}
			}

		}, itemTitle, openItemId, null, taokeParms);
	}

	/**
	 * 带SKU select的订单确认<br />
	 * 直接调用方法showOrderWithSKU
	 * 
	 * @param webview
	 *            回调js的WebView
	 * @param activity
	 *            上下文
	 * @param urlParams
	 *            带参数的url，包含商品的title和商品ID(itemId)
	 */
	public static void showOrderWithSKU(final WebView webview,
			final Activity activity, String urlParams) {
		if (TextUtils.isEmpty(urlParams)) {
			return;
		}

		Parameters params = UrlUtils.getParamsFromUrl(urlParams);
		String itemTitle = params.getParameter("title");
		String openItemId = params.getParameter("itemId");
		// As in showOrder, unionid goes into the shared static ISV code rather than into a
		// TaokeParams.
		TradeConfigs.defaultISVCode = params.getParameter("unionid");

		final String scb = callbackName(params.getParameter("scb"));
		final String fcb = callbackName(params.getParameter("fcb"));
		OrderService orderService = AlibabaSDK.getService(OrderService.class);
		orderService.showOrderWithSKU(activity, new TradeProcessCallback() {
			@Override
			public void onFailure(int code, String msg) {
				if (!TextUtils.isEmpty(fcb)) {
					String javaScript = "javascript:(function() {" + fcb + "("
							+ code + "," + UrlUtils.generateJsParamStr(msg)
							+ ")})()";
					webview.loadUrl(javaScript);
				}
			}

			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				if (!TextUtils.isEmpty(scb)) {
					String rst = buildTradeResultStr(tradeResult);
					String javaScript = "javascript:(function() {" + scb + "("
							+ rst + ")})()";
					webview.loadUrl(javaScript);
				}
			}
		}, itemTitle, openItemId, null);
	}

	/**
	 * 带淘客的SKU select订单确认
	 * 
	 * @param webview
	 *            回调js的WebView
	 * @param activity
	 *            上下文
	 * @param urlParams
	 *            带参数的url，包含title、商品的ID(itemId)和淘客渠道ID(unionid)
	 */
	public static void showTaoKeOrderWithSKU(final WebView webview,
			final Activity activity, String urlParams) {
		if (TextUtils.isEmpty(urlParams)) {
			return;
		}
		Parameters params = UrlUtils.getParamsFromUrl(urlParams);

		String itemTitle = params.getParameter("title");
		String openItemId = params.getParameter("itemId");
		final String scb = callbackName(params.getParameter("scb"));
		final String fcb = callbackName(params.getParameter("fcb"));
		final TaokeParams taokeParms = new TaokeParams();
		// Here unionid goes onto the per-call TaokeParams, so no global setting is changed.
		taokeParms.unionId = params.getParameter("unionid");
		OrderService orderService = AlibabaSDK.getService(OrderService.class);
		orderService.showTaoKeOrderWithSKU(activity,
				new TradeProcessCallback() {

					@Override
					public void onFailure(int code, String msg) {
						if (!TextUtils.isEmpty(fcb)) {
							String javaScript = "javascript:(function() {"
									+ fcb
									+ "("
									+ code
									+ ","
									+ UrlUtils.generateJsParamStr(msg)
									+ ")})()";
							webview.loadUrl(javaScript);
						}
					}

					@Override
					public void onPaySuccess(TradeResult tradeResult) {
						if (!TextUtils.isEmpty(scb)) {
							String rst = buildTradeResultStr(tradeResult);
							String javaScript = "javascript:(function() {"
									+ scb + "(" + rst + ")})()";
							webview.loadUrl(javaScript);
						}
					}

				}, itemTitle, openItemId, null, taokeParms);
	}

	/**
	 * 打开商品详情页<br />
	 * 调用的方法showItemDetailByOpenItemId
	 * 
	 * @param webview
	 *            回调js的WebView
	 * @param activity
	 *            上下文
	 * @param urlParams
	 *            带参数的url，包含商品的 itemId 和 itemType
	 */
	public static void showItemDetail(final WebView webview,
			final Activity activity, String urlParams) {
		if (TextUtils.isEmpty(urlParams)) {
			return;
		}
		Parameters params = UrlUtils.getParamsFromUrl(urlParams);
		String openItemId = params.getParameter("itemId");
		int itemType = 0;
		// A missing or non-numeric itemType leaves it at 0; Integer.parseInt(null) also throws
		// NumberFormatException, so that case is caught as well.
		try {
			itemType = Integer.parseInt(params.getParameter("itemType"));
		} catch (NumberFormatException e1) {
			// itemType无效时保持为0
		}
		final String scb = callbackName(params.getParameter("scb"));
		final String fcb = callbackName(params.getParameter("fcb"));
		ItemService itemService = AlibabaSDK.getService(ItemService.class);
		// The leading null and trailing null are passed in the SDK's extra-argument positions,
		// while the open item id and parsed itemType identify the item.
		itemService.showItemDetailByOpenItemId(activity,
				new TradeProcessCallback() {
					@Override
					public void onFailure(int code, String msg) {
						if (!TextUtils.isEmpty(fcb)) {
							String javaScript = "javascript:(function() {"
									+ fcb
									+ "("
									+ code
									+ ","
									+ UrlUtils.generateJsParamStr(msg)
									+ ")})()";
							webview.loadUrl(javaScript);
						}
					}

					@Override
					public void onPaySuccess(TradeResult tradeResult) {
						if (!TextUtils.isEmpty(scb)) {
							String rst = buildTradeResultStr(tradeResult);
							String javaScript = "javascript:(function() {"
									+ scb + "(" + rst + ")})()";
							webview.loadUrl(javaScript);
						}
					}
				}, null, openItemId, itemType, null);
	}

	/**
	 * 带淘客的打开商品详情页
	 * 
	 * @param webview
	 *            回调js的WebView
	 * @param activity
	 *            上下文
	 * @param urlParams
	 *            带参数的url，包含商品的 itemId、itemType 和渠道ID(unionId)
	 */
	public static void showTaokeItemDetailByOpenItemId(final WebView webview,
			final Activity activity, String urlParams) {
		if (TextUtils.isEmpty(urlParams)) {
			return;
		}
		Parameters params = UrlUtils.getParamsFromUrl(urlParams);
		String openItemId = params.getParameter("itemId");

		int itemType = 0;
		try {
			// Same fallback to itemType 0 as showItemDetail, except the parse failure is printed.
			itemType = Integer.parseInt(params.getParameter("itemType"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		final String scb = callbackName(params.getParameter("scb"));
		final String fcb = callbackName(params.getParameter("fcb"));
		// The channel id is read under the key spelled "unionId", unlike the "unionid" used by
		// showOrder and the SKU methods.
		String strPid = params.getParameter("unionId");
		final TaokeParams taokeParms = new TaokeParams();
		// The pid comes from the cached "taoke_id" when one is stored; otherwise a fixed pid
		// constant is used.
		if (CacheUtil.mCache.getAsString("taoke_id") != null) {
			taokeParms.pid = CacheUtil.mCache.getAsString("taoke_id");// 推广位的pid
		} else {
			taokeParms.pid = "TAOKE_PID_PLACEHOLDER";
		}
		taokeParms.unionId = strPid;// 渠道的ID

		MdLog.d("show itemid  = " + openItemId);
		HashMap<String, String> exParams = new HashMap<String, String>();
		// The cached "user_id" is sent to the SDK as the isv_code extra parameter for this item
		// page only.
		exParams.put("isv_code", CacheUtil.mCache.getAsString("user_id"));
		ItemService itemService = AlibabaSDK.getService(ItemService.class);
		itemService.showTaokeItemDetailByOpenItemId(activity,
				new TradeProcessCallback() {
					@Override
					public void onFailure(int code, String msg) {
						MdLog.d("showTkFail = " + code + " , " + msg);
						if (!TextUtils.isEmpty(fcb)) {
							String javaScript = "javascript:(function() {"
									+ fcb
									+ "("
									+ code
									+ ","
									+ UrlUtils.generateJsParamStr(msg)
									+ ")})()";
							webview.loadUrl(javaScript);
						}
					}

					@Override
					public void onPaySuccess(TradeResult tradeResult) {
						MdLog.d("showTkOk = " + tradeResult);
						if (!TextUtils.isEmpty(scb)) {
							String rst = buildTradeResultStr(tradeResult);
							String javaScript = "javascript:(function() {"
									+ scb + "(" + rst + ")})()";
							webview.loadUrl(javaScript);
						}
					}
				}, null, openItemId, itemType, exParams, taokeParms);
	}

	/**
	 * 打开购物车
	 * 
	 * @param webview
	 *            回调js的WebView
	 * @param activity
	 *            上下文
	 * @param urlParams
	 *            带参数的url
	 */
	public static void showCart(final WebView webview,
			final Activity activity, String urlParams) {
		if (TextUtils.isEmpty(urlParams)) {
			return;
		}
		Parameters params = UrlUtils.getParamsFromUrl(urlParams);
		final String scb = callbackName(params.getParameter("scb"));
		final String fcb = callbackName(params.getParameter("fcb"));
		CartService cartService = AlibabaSDK.getService(CartService.class);
		// The URL is used only for the scb and fcb names here, yet it must still be non-empty or
		// the cart is not shown.
		cartService.showCart(activity, new TradeProcessCallback() {
			@Override
			public void onFailure(int code, String msg) {
				if (!TextUtils.isEmpty(fcb)) {
					String javaScript = "javascript:(function() {" + fcb + "("
							+ code + "," + UrlUtils.generateJsParamStr(msg)
							+ ")})()";
					webview.loadUrl(javaScript);
				}
			}

			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				if (!TextUtils.isEmpty(scb)) {
					String rst = buildTradeResultStr(tradeResult);
					String javaScript = "javascript:(function() {" + scb + "("
							+ rst + ")})()";
					webview.loadUrl(javaScript);
				}
			}

		});
	}

	/**
	 * 打开页面<br />
	 * 用于对单一页面进行加载<br />
	 * 
	 * @param webview
	 *            回调js的WebView
	 * @param activity
	 *            上下文
	 * @param urlParams
	 *            带参数的url，包含页面标题(title)和页面url(url)
	 */
	public static void showPage(final WebView webview,
			final Activity activity, String urlParams) {
		if (TextUtils.isEmpty(urlParams)) {
			return;
		}
		Parameters params = UrlUtils.getParamsFromUrl(urlParams);
		// The title parameter becomes the SDK page title, and the url parameter is the page the
		// SDK loads.
		TaeWebViewUiSettings uiSettings = new TaeWebViewUiSettings();
		uiSettings.title = params.getParameter("title");
		String url = params.getParameter("url");
		final String scb = callbackName(params.getParameter("scb"));
		final String fcb = callbackName(params.getParameter("fcb"));

		ItemService itemService = AlibabaSDK.getService(ItemService.class);
		itemService.showPage(activity, new TradeProcessCallback() {
			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				if (!TextUtils.isEmpty(scb)) {
					String rst = buildTradeResultStr(tradeResult);
					String javaScript = "javascript:(function() {" + scb + "("
							+ rst + ")})()";
					webview.loadUrl(javaScript);
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				if (!TextUtils.isEmpty(fcb)) {
					String javaScript = "javascript:(function() {" + fcb + "("+code+"," + UrlUtils.generateJsParamStr(msg) + ")})()";
					webview.loadUrl(javaScript);
				}
			}
		}, uiSettings, url);
	}

	/*
	 * 回调名须为js函数名（可带.分隔的对象路径），否则不回调
	 */
	private static String callbackName(String name) {
		// A missing parameter arrives as null and is rejected together with names that fail the
		// pattern; either way the caller gets null and skips that callback.
		if (name == null || !CALLBACK_NAME.matcher(name).matches()) {
			return null;
		}
		return name;
	}

	/*
	 * 构造TradeResult的string对象，返回给js回调
	 */
	private static String buildTradeResultStr(TradeResult tradeResult) {
		// The empty string makes the generated script call the callback with no argument rather
		// than with an object.
		if (tradeResult == null) {
			return "";
		}

		JSONObject jsonObj = new JSONObject();
		List<Long> payFailedOrders = tradeResult.payFailedOrders;
		List<Long> paySuccessOrders = tradeResult.paySuccessOrders;
		// Ids are joined with trailing commas, and the last comma is then cut off; for example
		// [11, 12] gives "11,12," and then "11,12". A null or empty list leaves its key out, so
		// two empty lists produce "{}".
		if (payFailedOrders != null && payFailedOrders.size() > 0) {
			String payFailedOrdersStr = "";
			for (int i = 0; i < payFailedOrders.size(); i++) {
				payFailedOrdersStr += String.valueOf(payFailedOrders.get(i)) + SPLIT_DOT;
			}
			try {
				jsonObj.putOpt("payFailedOrders", payFailedOrdersStr.substring(0,
						payFailedOrdersStr.length() - 1));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (paySuccessOrders != null && paySuccessOrders.size() > 0) {
			String paySuccessOrdersStr = "";
			for (int i = 0; i < paySuccessOrders.size(); i++) {
				paySuccessOrdersStr += String.valueOf(paySuccessOrders.get(i)) + SPLIT_DOT;
			}
			try {
				jsonObj.putOpt("paySuccessOrders", paySuccessOrdersStr.substring(0,
						paySuccessOrdersStr.length() - 1));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The result is a JSON object literal, which is spliced directly into the JavaScript call
		// as the callback's single argument.
		return jsonObj.toString();
	}

}
