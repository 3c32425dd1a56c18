/* Stand-in for the trade SDK's cart service. */
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;

import java.util.Map;

public interface CartService {
    void addItem2Cart(Activity activity, TradeProcessCallback callback, String title, String openItemId,
            Map<String, String> exParams);

    void addTaoKeItem2Cart(Activity activity, TradeProcessCallback callback, String title, String openItemId,
            Map<String, String> exParams, TaokeParams taokeParams);

    void showCart(Activity activity, TradeProcessCallback callback);
}
