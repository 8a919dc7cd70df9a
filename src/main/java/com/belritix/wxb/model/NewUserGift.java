package com.belritix.wxb.model;

import com.google.gson.annotations.SerializedName;

/**
 * The new-user gift of the online config. Gift 1 is shown as a card.
 */
public class NewUserGift {

    @SerializedName("gift_id")
    private int mGiftId;
    @SerializedName("eligible")
    private boolean mEligible;
    @SerializedName("dest_URL")
    private String mDestUrl;

    public int getGiftId() {
        return mGiftId;
    }

    public boolean isGiftEligible() {
        return mEligible;
    }

    public String getDestUrl() {
        return mDestUrl;
    }
}
