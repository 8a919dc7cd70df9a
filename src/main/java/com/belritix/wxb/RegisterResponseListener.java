/*
 * On successful registration, logs in with the returned uid and token, using the task's phone and
 * the generated password. It then answers the page's callback with an empty message.
 */
package com.belritix.wxb;

import com.android.volley.Response;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.request.TokenResult;

class RegisterResponseListener implements Response.Listener<TokenResult> {
    final RegisterTask parent;
    final String password;

    RegisterResponseListener(RegisterTask parent, String password) {
        this.parent = parent;
        this.password = password;
    }

    @Override
    public void onResponse(TokenResult tokenResult) {
        // Runs before the callback URL is loaded, so the session already exists when the page's
        // success handler runs.
        LoginManager.getInstance().loginWithToken(tokenResult.getUid(), tokenResult.getToken(), parent.phone, password);
        // Then the page's callback is answered.
        String callbackSuccess = String.format("javascript:Js2app.callbackSuccess('%s', {'message':{}});", parent.callbackId);
        parent.bridge.webViewWrapper.getWebView().loadUrl(callbackSuccess);
    }
}
