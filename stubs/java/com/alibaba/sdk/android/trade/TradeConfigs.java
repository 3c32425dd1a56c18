/* Stand-in for the trade SDK's global settings. */
package com.alibaba.sdk.android.trade;

public class TradeConfigs {
    public static String defaultISVCode;
}
