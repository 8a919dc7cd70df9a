/*
 * ChatHelper receives the credentials before conversations load and before loginChat runs, so the
 * helper already holds them at login. A failure while loading conversations is only printed and
 * does not stop the login.
 */
package com.belritix.wxb.ui;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.belritix.wxb.util.ChatHelper;

/**
 * Account-creation callback for SplashActivity. Success saves the credentials, loads
 * conversations and logs the chat in (loginChat); errors show a toast.
 */
class CreateAccountCallback implements EMCallBack {

	final SplashActivity activity;
	final String username;
	final String password;

	CreateAccountCallback(SplashActivity activity, String username,
			String password) {
		this.activity = activity;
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
		activity.loginChat(username, password);
	}

	@Override
	public void onError(int code, final String message) {
		// runOnUiThread lets the toast be shown even when onError is invoked off the main thread.
		activity.runOnUiThread(new CreateAccountErrorRunnable(this, message));
	}

	/**
	 * Progress updates are ignored.
	 */
	@Override
	public void onProgress(int progress, String status) {
		
	}

}
