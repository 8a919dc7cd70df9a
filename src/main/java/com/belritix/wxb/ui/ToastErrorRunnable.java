/*
 * Shows a short toast on the settings fragment's activity: the Login_failed text followed by the
 * registration error message. RegisterCallback posts it to the UI thread.
 */
package com.belritix.wxb.ui;

import android.widget.Toast;

import com.belritix.wxb.R;

class ToastErrorRunnable implements Runnable {

	final RegisterCallback callback;
	final String message;

	ToastErrorRunnable(RegisterCallback callback, String message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(callback.fragment.getActivity(),
				callback.fragment.getResources().getString(R.string.Login_failed) + message,
				Toast.LENGTH_SHORT).show();
	}

}
