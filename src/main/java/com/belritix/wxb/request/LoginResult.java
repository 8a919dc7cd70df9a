/*
 * Gson target for the result object of the Weixin login reply, mapping uid, token and password;
 * token is stored but has no getter.
 */
package com.belritix.wxb.request;

import com.google.gson.annotations.SerializedName;

public class LoginResult {

    @SerializedName("uid")
    private String mUid;

    @SerializedName("token")
    private String mToken;

    @SerializedName("password")
    private String mPassword;

    public String getUid() {
        return mUid;
    }

    public String getPassword() {
        return mPassword;
    }
}
