package com.belritix.wxb.ui;

import android.content.Context;

import com.belritix.wxb.request.UploadPhotoTask;
import com.belritix.wxb.request.UploadResult;
import com.belritix.wxb.util.CommonUtils;

class SubmitCommentTask extends UploadPhotoTask {

	final SubmitCommentActivity activity;
	final String content;

	SubmitCommentTask(SubmitCommentActivity activity, Context context, String path,
                      String content) {
		super(context, path);
		this.activity = activity;
		this.content = content;
	}

	@Override
	protected void onPostExecute(UploadResult result) {
		super.onPostExecute(result);
		// STATUS_SUCCESSFUL: the comment is submitted with the uploaded URL. Any other status
		// dismisses progress and toasts the message.
		if (result.getStatus() != UploadResult.STATUS_SUCCESSFUL) {
			activity.dismissProgress();
			CommonUtils.showToast(activity.context, result.getMessage());
		} else {
			activity.submitComment(content, result.getUrl());
		}
	}
}
