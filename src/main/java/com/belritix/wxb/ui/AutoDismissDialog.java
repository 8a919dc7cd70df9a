/*
 * Shows a dialog that closes itself one second after it is created. onCreate inflates the layout
 * and posts an AutoDismissRunnable on a Handler, and detaching from the window removes that posted
 * task so it cannot fire afterwards.
 */
package com.belritix.wxb.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.belritix.wxb.R;

public class AutoDismissDialog extends Dialog {

	private Handler handler = new Handler();
	private Runnable dismissTask;

	private TextView messageView;

	/**
	 * Call only after onCreate has run, for example after show(), because messageView stays null
	 * until then.
	 */
	public void setMessage(String text){
		messageView.setText(text);
	}

	/**
	 * Delay in milliseconds between onCreate and the automatic dismiss.
	 */
	private final int delayMillis = 1000;

	public AutoDismissDialog(Context context) {
		super(context, R.style.semi_transparent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		messageView = (TextView) this.findViewById(R.id.message);
		dismissTask = new AutoDismissRunnable(this);
		handler.postDelayed(dismissTask, delayMillis);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// dismissTask is still null if the dialog was never created, so there is nothing to
		// remove.
		if (dismissTask != null) {
			handler.removeCallbacks(dismissTask);
		}
	}

}
