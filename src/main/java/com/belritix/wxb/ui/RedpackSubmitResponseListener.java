/*
 * On successful red-pack registration, logs in with the returned uid and token plus the phone
 * number and generated password. It keeps these values from the submit click. Switching to the
 * claim panel happens later, in RedpackDialog's LoginState handler.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.request.TokenResult;
import com.belritix.wxb.manager.LoginManager;

class RedpackSubmitResponseListener implements Response.Listener<TokenResult> {
    final RedpackSubmitClickListener parent;
    final String phoneNumber;
    final String password;

    RedpackSubmitResponseListener(RedpackSubmitClickListener parent, String phoneNumber, String password) {
        super();
        this.parent = parent;
        this.phoneNumber = phoneNumber;
        this.password = password;
    }

    @Override
    public void onResponse(TokenResult result) {
        // 1. login
        LoginManager.getInstance().loginWithToken(result.getUid(), result.getToken(), phoneNumber, password);
    }
}
