package com.belritix.wxb;

import com.android.volley.Response;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.request.TokenResult;

class RegisterResponseListener implements Response.Listener<TokenResult> {
    final RegisterTask parent;
    final String callbackId;

    RegisterResponseListener(RegisterTask parent, String callbackId) {
        this.parent = parent;
        this.callbackId = callbackId;
    }

    @Override
    public void onResponse(TokenResult tokenResult) {
        // Logs in with the returned uid and token, using the phone the task was created with.
        LoginManager.getInstance().loginWithToken(tokenResult.getUid(), tokenResult.getToken(), parent.phone, callbackId);
    }
}
