package com.belritix.wxb.ui;

class LoginRunnable implements Runnable {

	final SplashAutoLoginCallback callback;

	@Override
	public void run() {
		// Calls loginChat on the splash activity with the callback's username and the fixed chat
		// password.
		callback.activity.loginChat(callback.username, "YOUR_CHAT_PASSWORD");
	}

	LoginRunnable(SplashAutoLoginCallback callback) {

		this.callback = callback;
	}

}
