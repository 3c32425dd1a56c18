/* Stand-in for the trade SDK's order service. */
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.OrderItem;
import com.alibaba.sdk.android.trade.model.TaokeParams;

import java.util.List;
import java.util.Map;

public interface OrderService {
    void showOrder(Activity activity, TradeProcessCallback callback, List<OrderItem> items);

    void showTaokeOrder(Activity activity, TradeProcessCallback callback, OrderItem item, TaokeParams taokeParams);

    void showOrderWithSKU(Activity activity, TradeProcessCallback callback, String title, String openItemId,
            Map<String, String> exParams);

    void showTaoKeOrderWithSKU(Activity activity, TradeProcessCallback callback, String title, String openItemId,
            Map<String, String> exParams, TaokeParams taokeParams);
}
