/*
 * Gson maps the keys redpack_id, redpack and redInfo onto these three public string fields.
 */
package com.belritix.wxb.request;

import com.google.gson.annotations.SerializedName;

/**
 * 红包信息
 */
public class RedpackInfo {
    @SerializedName("redpack_id")
    public String mRedpackId;

    @SerializedName("redpack")
    public String mRedpack;

    @SerializedName("redInfo")
    public String mRedpackTip;
}
