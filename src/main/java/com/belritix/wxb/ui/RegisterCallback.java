/*
 * Callback for chat account registration started from the settings fragment. Success stores the
 * username and password in ChatHelper and loads all conversations; a loading failure is only
 * printed. Unlike CreateAccountCallback, success does not go on to log in. Errors post
 * ToastErrorRunnable to the UI thread.
 */
package com.belritix.wxb.ui;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.belritix.wxb.util.ChatHelper;

class RegisterCallback implements EMCallBack {

    final SettingsFragment fragment;
    final String username;
    final String password;

    RegisterCallback(SettingsFragment fragment, String username, String password) {
        this.fragment = fragment;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess() {
        ChatHelper.getInstance().setUsername(username);
        ChatHelper.getInstance().setPassword(password);
        try {
            EMChatManager.getInstance().loadAllConversations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, final String message) {
        // getActivity() is called when the error arrives, so the fragment must still be attached.
        fragment.getActivity().runOnUiThread(new ToastErrorRunnable(this, message));
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
