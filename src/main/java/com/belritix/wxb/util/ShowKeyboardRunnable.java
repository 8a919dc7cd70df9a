/*
 * A delayed task posted by KeyboardUtils.showKeyboard; when it runs, it asks the input method
 * service to show the soft keyboard for the stored view, with flags 0.
 */
package com.belritix.wxb.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
	final Context context;
	final View view;

	ShowKeyboardRunnable(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(view, 0);
	}
}
