/* Stand-in for the trade SDK's order line. */
package com.alibaba.sdk.android.trade.model;

public class OrderItem {
    public String itemId;
    public String skuId;
    public int quantity;
}
