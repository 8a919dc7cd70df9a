/*
 * Holds a commenter's nickname, read by Gson from the JSON key nickname; getNickName returns null
 * when the key is absent.
 */
package com.belritix.wxb.model;

import com.google.gson.annotations.SerializedName;

public class CommentUser {

    @SerializedName("nickname")
    private String mNickName;

    public String getNickName() {
        return mNickName;
    }

}
