/*
 * Gson target for an order price reply; getTotalPrice truncates need_pay toward zero, so 12.9
 * reads as 12 and -0.5 as 0.
 */
package com.belritix.wxb.request;

import com.google.gson.annotations.SerializedName;

public class OrderPriceResult {
    @SerializedName("need_pay")
    private float mTotalPrice;

    @SerializedName("use_rcoin")
    private float mAllowUseBalance;

    @SerializedName("use_vcoin")
    private float mAllowUseCoin;

    public int getTotalPrice() {
        return (int) mTotalPrice;
    }

    public float getAllowUseBalance() {
        return mAllowUseBalance;
    }

    public float getAllowUseCoin() {
        return mAllowUseCoin;
    }
}
