/* Stand-in for the trade SDK's item service. */
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.Map;

public interface ItemService {
    void showItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback,
            TaeWebViewUiSettings uiSettings, String openItemId, int itemType, Map<String, String> exParams);

    void showTaokeItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback,
            TaeWebViewUiSettings uiSettings, String openItemId, int itemType, Map<String, String> exParams,
            TaokeParams taokeParams);

    void showPage(Activity activity, TradeProcessCallback callback, TaeWebViewUiSettings uiSettings, String url);
}
