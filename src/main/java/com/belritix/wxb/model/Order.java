/*
 * Gson-mapped order with a time, an int status code and an id; InsuranceProduct compares and maps
 * the status of its first order.
 */
package com.belritix.wxb.model;

import com.google.gson.annotations.SerializedName;

public class Order {

    @SerializedName("order_T")
    private long mOrderTime;

    @SerializedName("status")
    int mStatus;

    @SerializedName("order_id")
    private String mOrderId;

    public String getOrderId() {
        return mOrderId;
    }

    public int getStatus() {
        return mStatus;
    }

}
