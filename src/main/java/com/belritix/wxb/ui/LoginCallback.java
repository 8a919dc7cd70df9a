/*
 * Chat login callback for the settings fragment that moves both outcomes to the UI thread. Success
 * runs LoginSuccessRunnable, and errors run LoginErrorRunnable with the code and message. It calls
 * getActivity(), so the fragment must still be attached when a result arrives.
 */
package com.belritix.wxb.ui;

import com.easemob.EMCallBack;

class LoginCallback implements EMCallBack {

    final SettingsFragment fragment;
    final String username;

    LoginCallback(SettingsFragment fragment, String username) {
        this.fragment = fragment;
        this.username = username;
    }

    @Override
    public void onSuccess() {
        fragment.getActivity().runOnUiThread(new LoginSuccessRunnable(this));
    }

    @Override
    public void onError(final int errorCode, final String message) {
        fragment.getActivity().runOnUiThread(new LoginErrorRunnable(this, errorCode, message));
    }

    @Override
    public void onProgress(int progress, String status) {

    }


}
