/*
 * Finishes the comment activity once the success dialog closes, whether by its automatic timeout
 * or by the user.
 */
package com.belritix.wxb.ui;

import android.content.DialogInterface;

class SuccessDialogDismissListener implements DialogInterface.OnDismissListener {

	final SubmitCommentSuccessListener owner;

	SuccessDialogDismissListener(SubmitCommentSuccessListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.activity.finish();
	}
}
