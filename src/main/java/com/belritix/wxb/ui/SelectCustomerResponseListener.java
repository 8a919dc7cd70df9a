package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.request.TokenResult;
import com.belritix.wxb.manager.LoginManager;

/**
 * On a token result, logs in with a null password, then runs saveRealName(name) and payInsurance()
 * in that order.
 */
class SelectCustomerResponseListener implements Response.Listener<TokenResult> {

    final FreeInsuranceSelectCustomerFragment fragment;
    final String phoneNumber;
    final String name;

    SelectCustomerResponseListener(FreeInsuranceSelectCustomerFragment fragment, String phoneNumber, String name) {
        super();
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
        this.name = name;
    }

    @Override
    public void onResponse(TokenResult result) {
        // 1. login
        LoginManager.getInstance().loginWithToken(result.getUid(), result.getToken(), phoneNumber, null);
        fragment.saveRealName(name);
        fragment.payInsurance();
    }
}
