/*
 * Inside run(), creates a chat account on the server with the given username and password, then
 * reports the outcome to the optional callback.
 */
package com.belritix.wxb.ui;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

class CreateAccountRunnable implements Runnable {

	final SplashActivity activity;

	final String username;
	final String password;

	final EMCallBack callback;

	CreateAccountRunnable(SplashActivity activity, String username,
			String password, EMCallBack callback) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			// If this throws EaseMobException, onSuccess is skipped and the exception's error code
			// and message go to onError. No other exception type is caught here.
			EMChatManager.getInstance().createAccountOnServer(username,
					password);
			// A null callback is allowed; the outcome is then dropped without notice.
			if (callback != null) {
				callback.onSuccess();
			}
		} catch (final EaseMobException e) {
			if (callback != null) {
				callback.onError(e.getErrorCode(), e.getMessage());
			}
		}
	}
}
