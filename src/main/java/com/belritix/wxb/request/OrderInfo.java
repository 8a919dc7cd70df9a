/*
 * Gson holder for an order id and its raw numeric status, which getStatus converts through
 * OrderStatus.fromCode on every call.
 */
package com.belritix.wxb.request;

import com.google.gson.annotations.SerializedName;
import com.belritix.wxb.model.OrderStatus;

public class OrderInfo {
    @SerializedName("order_id")
    String mOrderId;

    @SerializedName("status")
    int mStatus;

    public String getOrderId() {
        return mOrderId;
    }

    public OrderStatus getStatus() {
        return OrderStatus.fromCode(mStatus);
    }
}
