/*
 * Image-loader callback that saves a downloaded picture into the app folder under Pictures. When
 * loading completes, it copies the loader's disk-cache file, names it from the URL, asks the media
 * scanner to index it and shows a toast. When loading fails, it shows the failure type in a toast.
 * The context is held weakly, and every callback does nothing once it is gone.
 */
package com.belritix.wxb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.belritix.wxb.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

final class SaveImageListener implements ImageLoadingListener {
	/**
	 * A weak reference doesn't keep the context from being collected; after that get() returns
	 * null and the callbacks skip their work.
	 */
	final WeakReference contextRef;

	SaveImageListener(WeakReference contextRef) {
		this.contextRef = contextRef;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Context context = (Context) contextRef.get();
		if (context != null) {
			// The copy comes from the cached file, not the decoded bitmap, so the saved bytes are
			// the ones that were downloaded.
			File src = ImageLoader.getInstance().getDiskCache().get(imageUri);
			try {
				File picDir = FileUtils.getAppPictureDir();
				File target = new File(picDir, CommonUtils.fileNameFromUrl(imageUri));
				FileUtils.copyFile(src, target);

				// Scanning the new path lets MediaStore, and so gallery apps, list the picture.
				MediaScannerConnection.scanFile(context, new String[] { target.toString() }, null, null);
				Toast.makeText(context, context.getString(R.string.toast_info_picture_saved, target.getAbsolutePath()), Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				// Only an IOException from the copy step is caught here; the user sees the failure
				// toast.
				e.printStackTrace();
				Toast.makeText(context, context.getString(R.string.toast_info_picture_saving_failed, ""), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Context context = (Context) contextRef.get();
		if (context != null) {
			Toast.makeText(context, context.getString(R.string.toast_info_picture_saving_failed, failReason.getType().toString()), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
