/*
 * Gson holder for the uid and token returned by registration, with uid parsed as a long.
 */
package com.belritix.wxb.request;

import com.google.gson.annotations.SerializedName;

public class TokenResult {

    public long getUid() {
        return mUid;
    }

    @SerializedName("uid")
    private long mUid;

    public String getToken() {
        return mToken;
    }

    @SerializedName("token")
    private String mToken;
}
