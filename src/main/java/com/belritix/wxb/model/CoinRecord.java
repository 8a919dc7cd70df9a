package com.belritix.wxb.model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the balance history: what moved the balance, by how much (yuan) and when (unix
 * seconds).
 */
public class CoinRecord {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("amount")
    private float mAmount;
    @SerializedName("create_T")
    private long mCreateTime;

    public String getTitle() {
        return mTitle;
    }

    public float getAmount() {
        return mAmount;
    }

    public long getCreateTime() {
        return mCreateTime;
    }
}
