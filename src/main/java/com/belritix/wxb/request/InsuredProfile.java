/*
 * Gson target for an insured profile result object, binding the server's JSON keys onto the
 * balance, coin and bank fields.
 */
package com.belritix.wxb.request;

import com.google.gson.annotations.SerializedName;

public class InsuredProfile {

    @SerializedName("rcoin")
    float mBalance;

    @SerializedName("vcoin")
    float mCoin;

    @SerializedName("bank_card")
    String mBankCard;

    @SerializedName("bank_user")
    String mBankUserName;

    @SerializedName("bank_name")
    String mBankName;

    @SerializedName("bank_addr")
    String mBankAddress;
}
