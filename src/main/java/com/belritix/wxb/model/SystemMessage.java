/*
 * Gson fills the fields from the JSON keys named in SerializedName; a key the JSON lacks leaves
 * its field null, or 0 for the id.
 */
package com.belritix.wxb.model;

import com.google.gson.annotations.SerializedName;

/**
 * A system message of the message center (get_messages, msg_type=sys).
 */
public class SystemMessage {

    @SerializedName("id")
    private int mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("content")
    private String mContent;
    @SerializedName("type")
    private String mType;
    /**
     * Kept as the server's text; nothing here parses it into a time.
     */
    @SerializedName("createTime")
    private String mCreateTime;

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getCreateTime() {
        return mCreateTime;
    }
}
