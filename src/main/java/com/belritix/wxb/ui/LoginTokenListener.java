package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.request.LoginResult;
import com.belritix.wxb.util.CommonUtils;

/**
 * Listener for login token request
 */
class LoginTokenListener implements Response.Listener<LoginResult> {

    final LoginActivity activity;

    LoginTokenListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(LoginResult response) {
        LoginManager.getInstance().loginWithAccount(response.getUid(),
            CommonUtils.digest(response.getPassword()));
    }
}
