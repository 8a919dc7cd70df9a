/*
 * Gson holder that exposes the prepay_id string from a payment submit reply.
 */
package com.belritix.wxb.request;

import com.google.gson.annotations.SerializedName;

public class PrepayResult {

    public String getPrepayId() {
        return mPrePayId;
    }

    @SerializedName("prepay_id")
    private String mPrePayId;
}
