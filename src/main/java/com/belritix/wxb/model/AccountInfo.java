package com.belritix.wxb.model;

import com.google.gson.annotations.SerializedName;

/**
 * Invite (market) binding of an account, as register/is_market_uid_binded returns it.
 */
public class AccountInfo {

    @SerializedName("binded")
    private boolean mBinded;
    @SerializedName("market_id")
    private String mMarketId;

    public boolean isBinded() {
        return mBinded;
    }

    public String getMarketId() {
        return mMarketId;
    }
}
