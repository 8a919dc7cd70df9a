package com.belritix.wxb.ui;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

/**
 * Runs off the UI thread once the chat is logged in: loads the conversations and groups, then
 * opens the feedback chat on the UI thread.
 */
class ChatLoggedInRunnable implements Runnable {

    final LoginCheckClickListener listener;

    ChatLoggedInRunnable(LoginCheckClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        EMChatManager.getInstance().loadAllConversations();
        EMGroupManager.getInstance().loadAllGroups();
        listener.fragment.getActivity().runOnUiThread(new FeedbackLauncher(listener.fragment));
    }
}
