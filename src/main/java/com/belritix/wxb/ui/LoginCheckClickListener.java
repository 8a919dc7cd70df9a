/*
 * On click, copies two int extras from the hosting activity's intent into the settings fragment.
 * If chat is already logged in, it continues on a new thread; otherwise it starts the automatic
 * login and a UI refresh.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChat;

class LoginCheckClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    LoginCheckClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        intent = fragment.getActivity().getIntent();
        // Missing extras default to 0. FeedbackLauncher later passes these fields on as the same
        // extras.
        fragment.retryCount = intent.getIntExtra("img_selected", 0);
        fragment.tabIndex = intent.getIntExtra("message_to", 0);

        if (EMChat.getInstance().isLoggedIn()) {
            new Thread(new ChatLoggedInRunnable(this)).start();
        } else {
            fragment.autoLogin();
            fragment.refreshOnUiThread();
        }
    }
}
