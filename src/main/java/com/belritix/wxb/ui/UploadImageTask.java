/*
 * Uploads a photo through UploadPhotoTask and passes the result to the upload activity. When
 * cropping is enabled, the local file at path is deleted after the upload finishes or is
 * cancelled. That file can differ from the upload path given to the superclass.
 */
package com.belritix.wxb.ui;

import android.content.Context;

import java.io.File;

import org.apache.commons.io.FileUtils;

import com.belritix.wxb.request.UploadPhotoTask;
import com.belritix.wxb.request.UploadResult;

class UploadImageTask extends UploadPhotoTask {

	final UploadImageActivity activity;
	final String path;

	UploadImageTask(UploadImageActivity activity, Context context, String uploadPath,
                    String path) {
		super(context, uploadPath);
		this.activity = activity;
		this.path = path;
	}

	@Override
	protected void onPostExecute(UploadResult result) {
		super.onPostExecute(result);
		if (activity.enableCropper) {
			// deleteQuietly ignores a missing file or a failed deletion without throwing.
			FileUtils.deleteQuietly(new File(path));
		}
		// Also runs after the file is deleted, so the activity receives the result of every upload
		// that finishes.
		activity.onUploadResult(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (activity.enableCropper) {
			FileUtils.deleteQuietly(new File(path));
		}
	}
}
