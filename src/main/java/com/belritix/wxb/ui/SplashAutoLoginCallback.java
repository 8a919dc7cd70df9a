package com.belritix.wxb.ui;

import android.util.Log;

import com.easemob.EMCallBack;

/**
 * Callback of the splash's chat account step: on success the chat login (SplashActivity.loginChat)
 * follows on the UI thread; a failure is only logged.
 */
class SplashAutoLoginCallback implements EMCallBack {

    final SplashActivity activity;
    final String username;

    SplashAutoLoginCallback(SplashActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new LoginRunnable(this));
    }

    @Override
    public void onError(int code, String message) {
        Log.w(SplashActivity.class.getSimpleName(), "chat account: " + code + " " + message);
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
