package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.request.TokenResult;
import com.belritix.wxb.manager.LoginManager;

/**
 * On a token result, logs in with a null password, then runs saveRealName(text) and payInsurance()
 * in that order.
 */
class SelectCustomerResponseListener implements Response.Listener<TokenResult> {

    final FreeInsuranceSelectCustomerFragment fragment;
    final String phoneNumber;
    final String text;

    SelectCustomerResponseListener(FreeInsuranceSelectCustomerFragment fragment, String phoneNumber, String text) {
        super();
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
        this.text = text;
    }

    @Override
    public void onResponse(TokenResult result) {
        // 1. login
        LoginManager.getInstance().loginWithToken(result.getUid(), result.getToken(), phoneNumber, null);
        fragment.saveRealName(text);
        fragment.payInsurance();
    }
}
