/*
 * Stand-in for the Taobao trade and sign-in services: a sign-in and billing service, which is not
 * rebuilt here. Sign-in signs a fixed stand-in account in; every trade request is logged and
 * answered unpaid (onFailure), on the main thread. Only a test's own call to answerNextPaid makes
 * the next trade answer onPaySuccess.
 */
package com.alibaba.sdk.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.session.model.User;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.OrderItem;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StandInTradeService implements LoginService, OrderService, CartService, ItemService {
    public static final int CODE_UNPAID = 10010;
    public static final String MESSAGE_UNPAID = "stand-in: no payment made";

    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());
    private static Session session;
    private static TradeResult nextPaid;

    /** The requests this stand-in got, oldest first, each as "name key=value ...". */
    public static List<String> requests() {
        return REQUESTS;
    }

    /** For tests only: the next trade request answers onPaySuccess with this result. */
    public static synchronized void answerNextPaid(TradeResult result) {
        nextPaid = result;
    }

    private static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * No page opens in the given activity, as it would with the real services, and the activity
     * and exParams are never read.
     */
    private static void trade(final TradeProcessCallback callback, String request) {
        Log.i("trade-stand-in", request);
        REQUESTS.add(request);
        final TradeResult paid;
        synchronized (StandInTradeService.class) {
            paid = nextPaid;
            nextPaid = null;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (paid != null) {
                    callback.onPaySuccess(paid);
                } else {
                    callback.onFailure(CODE_UNPAID, MESSAGE_UNPAID);
                }
            }
        });
    }

    private static String taoke(TaokeParams p) {
        return p == null ? "" : " pid=" + p.pid + " unionId=" + p.unionId;
    }

    @Override
    public synchronized Session getSession() {
        return session;
    }

    @Override
    public void showLogin(Activity activity, final LoginCallback callback) {
        User user = new User();
        user.nick = "淘宝 用户";
        user.avatarUrl = "http://127.0.0.1/standin_avatar.png?w=80&h=80";
        final Session signedIn = new Session("standin_open_id", user);
        synchronized (this) {
            session = signedIn;
        }
        REQUESTS.add("showLogin");
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(signedIn);
            }
        });
    }

    @Override
    public void logout(Activity activity, LogoutCallback callback) {
        synchronized (this) {
            if (session != null) {
                session.end();
            }
            session = null;
        }
        REQUESTS.add("logout");
        callback.onSuccess();
    }

    @Override
    public void showOrder(Activity activity, TradeProcessCallback callback, List<OrderItem> items) {
        StringBuilder b = new StringBuilder("showOrder isv=" + TradeConfigs.defaultISVCode + " items=");
        for (OrderItem item : items) {
            b.append(item.itemId).append('/').append(item.skuId).append('x').append(item.quantity).append(';');
        }
        trade(callback, b.toString());
    }

    @Override
    public void showTaokeOrder(Activity activity, TradeProcessCallback callback, OrderItem item, TaokeParams taokeParams) {
        trade(callback, "showTaokeOrder item=" + item.itemId + "/" + item.skuId + "x" + item.quantity + taoke(taokeParams));
    }

    @Override
    public void showOrderWithSKU(Activity activity, TradeProcessCallback callback, String title, String openItemId,
            Map<String, String> exParams) {
        trade(callback, "showOrderWithSKU title=" + title + " itemId=" + openItemId + " isv=" + TradeConfigs.defaultISVCode);
    }

    @Override
    public void showTaoKeOrderWithSKU(Activity activity, TradeProcessCallback callback, String title, String openItemId,
            Map<String, String> exParams, TaokeParams taokeParams) {
        trade(callback, "showTaoKeOrderWithSKU title=" + title + " itemId=" + openItemId + taoke(taokeParams));
    }

    @Override
    public void addItem2Cart(Activity activity, TradeProcessCallback callback, String title, String openItemId,
            Map<String, String> exParams) {
        trade(callback, "addItem2Cart title=" + title + " itemId=" + openItemId);
    }

    @Override
    public void addTaoKeItem2Cart(Activity activity, TradeProcessCallback callback, String title, String openItemId,
            Map<String, String> exParams, TaokeParams taokeParams) {
        trade(callback, "addTaoKeItem2Cart title=" + title + " itemId=" + openItemId + taoke(taokeParams));
    }

    @Override
    public void showCart(Activity activity, TradeProcessCallback callback) {
        trade(callback, "showCart");
    }

    @Override
    public void showItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback,
            TaeWebViewUiSettings uiSettings, String openItemId, int itemType, Map<String, String> exParams) {
        trade(callback, "showItemDetail itemId=" + openItemId + " itemType=" + itemType);
    }

    @Override
    public void showTaokeItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback,
            TaeWebViewUiSettings uiSettings, String openItemId, int itemType, Map<String, String> exParams,
            TaokeParams taokeParams) {
        trade(callback, "showTaokeItemDetail itemId=" + openItemId + " itemType=" + itemType + taoke(taokeParams)
                + " isv_code=" + (exParams == null ? null : exParams.get("isv_code")));
    }

    @Override
    public void showPage(Activity activity, TradeProcessCallback callback, TaeWebViewUiSettings uiSettings, String url) {
        trade(callback, "showPage title=" + (uiSettings == null ? null : uiSettings.title) + " url=" + url);
    }
}
