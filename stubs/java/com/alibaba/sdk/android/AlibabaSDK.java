/*
 * Stand-in for the Taobao trade and sign-in SDK's entry point (the real SDK is not served by any
 * registry here). It hands out one stand-in service for login, orders, cart and items.
 */
package com.alibaba.sdk.android;

import com.alibaba.sdk.android.trade.StandInTradeService;

public class AlibabaSDK {
    private static final StandInTradeService SERVICE = new StandInTradeService();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        // The type argument is ignored, while the real SDK looks up the service registered for
        // that type.
        return (T) SERVICE;
    }
}
