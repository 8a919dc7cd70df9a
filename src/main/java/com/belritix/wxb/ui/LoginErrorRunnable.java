/*
 * Turns a chat error code and message into a short toast on the fragment's activity; LoginCallback
 * posts it to the UI thread. It holds only the values captured when the error arrived.
 */
package com.belritix.wxb.ui;

import android.widget.Toast;

class LoginErrorRunnable implements Runnable {

    final LoginCallback callback;
    /**
     * Raw code from the chat SDK, compared in run() against four fixed negative values.
     */
    final int errorCode;
    final String message;

    @Override
    public void run() {
        // Known codes get fixed texts: network unavailable, user exists, registration not open,
        // illegal username. Any other code shows "registration failed:" plus the message.
        if (errorCode == -1001) {
            // Each branch calls getActivity() when it runs, so the fragment must still be
            // attached.
            Toast.makeText(callback.fragment.getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else if (errorCode == -1015) {
            Toast.makeText(callback.fragment.getActivity(), "用户已存在", Toast.LENGTH_SHORT).show();
        } else if (errorCode == -1021) {
            Toast.makeText(callback.fragment.getActivity(), "无开放注册权限", Toast.LENGTH_SHORT).show();
        } else if (errorCode == -1025) {
            Toast.makeText(callback.fragment.getActivity(), "用户名非法", Toast.LENGTH_SHORT).show();
        } else {
            // Example: code -1 with message "timeout" shows "注册失败：timeout".
            Toast.makeText(callback.fragment.getActivity(), "注册失败：" + message, Toast.LENGTH_SHORT).show();
        }

    }

    LoginErrorRunnable(LoginCallback callback, int errorCode, String message) {

        this.callback = callback;
        this.errorCode = errorCode;
        this.message = message;
    }
}
