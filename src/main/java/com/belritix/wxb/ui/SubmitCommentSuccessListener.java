/*
 * After a successful comment submission, hides progress and sets RESULT_OK. It then either
 * finishes at once or shows a one-second success dialog whose dismissal finishes the activity.
 */
package com.belritix.wxb.ui;

import android.app.Activity;

class SubmitCommentSuccessListener implements com.android.volley.Response.Listener<Void> {

	final SubmitCommentActivity activity;

	SubmitCommentSuccessListener(SubmitCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Void response) {
		activity.dismissProgress();
		activity.setResult(Activity.RESULT_OK);
		if (activity.showSuccessDialog) {
			AutoDismissDialog dialog = new AutoDismissDialog(activity.context);
			dialog.show();
			// setMessage has to follow show(), because the dialog's message view exists only after
			// onCreate has run.
			dialog.setMessage("发送成功");
			dialog.setOnDismissListener(new SuccessDialogDismissListener(this));
		} else {
			activity.finish();
		}

	}
}
