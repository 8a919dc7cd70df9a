/*
 * Shows a short toast on the splash activity: the Login_failed string resource followed by the
 * error message captured from CreateAccountCallback. It is posted to run on the UI thread.
 */
package com.belritix.wxb.ui;

import android.widget.Toast;

import com.belritix.wxb.R;

class CreateAccountErrorRunnable implements Runnable {

	final CreateAccountCallback callback;
	final String message;

	CreateAccountErrorRunnable(CreateAccountCallback callback, String message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(callback.activity,
				callback.activity.getResources().getString(R.string.Login_failed) + message,
				Toast.LENGTH_SHORT).show();
	}

}
