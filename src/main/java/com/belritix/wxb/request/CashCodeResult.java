/*
 * Gson model holding the cash_code value, which stays null when the field is absent.
 */
package com.belritix.wxb.request;

import com.google.gson.annotations.SerializedName;

public class CashCodeResult {
    @SerializedName("cash_code")
    private String mCashCode;

    public String getCashCode() {
        return mCashCode;
    }
}
