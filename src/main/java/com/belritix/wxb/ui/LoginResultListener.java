package com.belritix.wxb.ui;

import android.app.Activity;

import com.belritix.wxb.manager.LoginStateListener;
import com.belritix.wxb.request.ApiResult;

/**
 * Listener for login result
 */
class LoginResultListener implements LoginStateListener {

    final LoginActivity activity;

    LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(ApiResult state) {
        if (state.isSuccess()) {
            if (activity.targetIntent != null) {
                activity.startActivity(activity.targetIntent);
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
