/*
 * Package-private Gson target for the profile result object; birthday binds as a long and sex as
 * an int, so a non-numeric value in either fails parsing.
 */
package com.belritix.wxb.request;

import com.google.gson.annotations.SerializedName;

class UserProfile {

    @SerializedName("portrait_URL")
    String mHeadUrl;

    @SerializedName("phone")
    String mPhone;

    @SerializedName("nickname")
    String mNickName;

    @SerializedName("realname")
    String mRealName;

    @SerializedName("birthday")
    long mBirthday;

    @SerializedName("id_card")
    String mIdCard;

    @SerializedName("sex")
    int mSex;

    @SerializedName("addr")
    String mAddress;
}
