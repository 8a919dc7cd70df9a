/*
 * Runs a subclass's execute() inside run() and logs any Exception instead of letting it escape.
 */
package com.belritix.wxb.util;

import android.util.Log;

public abstract class SafeRunnable implements Runnable {

	public abstract void execute();

	/**
	 * Marked final so subclasses can't override run and skip the catch.
	 */
	@Override
	public final void run() {
		try {
			execute();
		} catch (Exception e) {
			Log.e("", e.toString());
		}
	}

}
