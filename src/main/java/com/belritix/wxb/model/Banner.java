package com.belritix.wxb.model;

import com.google.gson.annotations.SerializedName;

/**
 * A banner of the free-insurance tab, from the online config: its picture and the page it opens.
 */
public class Banner {

    @SerializedName("img_URL")
    private String mImageUrl;
    @SerializedName("dest_URL")
    private String mDestUrl;

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getDestUrl() {
        return mDestUrl;
    }
}
