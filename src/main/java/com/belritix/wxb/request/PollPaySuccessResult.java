/*
 * Gson holder for a poll reply. A missing pay_success reads as false and a missing status as code
 * 0, which getStatus passes to OrderStatus.fromCode.
 */
package com.belritix.wxb.request;

import com.google.gson.annotations.SerializedName;
import com.belritix.wxb.model.OrderStatus;

public class PollPaySuccessResult {

    @SerializedName("pay_success")
    private boolean mPaySuccess;

    @SerializedName("status")
    private int mOrderStatus;

    public boolean isPaySuccess() {
        return mPaySuccess;
    }

    public OrderStatus getStatus() {
        return OrderStatus.fromCode(mOrderStatus);
    }
}
