package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.request.TokenResult;

/**
 * Success Listener for get login token
 */
class LoginSuccessListener implements Response.Listener<TokenResult> {

    final LoginActivity activity;
    final String username;
    final String password;

    LoginSuccessListener(LoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onResponse(TokenResult response) {
        LoginManager.getInstance().updateLogin(response.getUid(), username,
                password, response.getToken());
    }
}
