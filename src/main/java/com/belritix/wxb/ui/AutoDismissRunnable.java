/*
 * When run, dismisses the dialog it holds; AutoDismissDialog posts it with a delay.
 */
package com.belritix.wxb.ui;

class AutoDismissRunnable implements Runnable {

	final AutoDismissDialog dialog;

	AutoDismissRunnable(AutoDismissDialog autoDismissDialog) {
		dialog = autoDismissDialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
	}
}
