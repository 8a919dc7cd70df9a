package com.belritix.wxb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import com.g.a.b.g_2;
import com.belritix.wxb.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * The context is held weakly, so a pending save does not keep it alive. If it has been collected,
 * the result is dropped without any message.
 */
final class SaveImageListener implements com.g.a.b.f.a_2 {
	final WeakReference contextRef;

	SaveImageListener(WeakReference contextRef) {
		this.contextRef = contextRef;
	}

	@Override
	public void a(String imageUri, View view) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		Context context = (Context) contextRef.get();
		if (context != null) {
			File src = g_2.a().b().a(imageUri);
			try {
				File picDir = FileUtils2.getAppPictureDir();
				// The name comes from the URL, so saving the same URL again overwrites the earlier
				// copy.
				File target = new File(picDir, CommonUtils.fileNameFromUrl(imageUri));
				FileUtils2.copyFile(src, target);

				// The scan makes the new file appear in the media store and gallery.
				MediaScannerConnection.scanFile(context, new String[] { target.toString() }, null, null);
				Toast.makeText(context, context.getString(R.string.toast_info_picture_saved, target.getAbsolutePath()), Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
				// The failure toast gets an empty detail because the IOException text is not
				// shown.
				Toast.makeText(context, context.getString(R.string.toast_info_picture_saving_failed, ""), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void a(String imageUri, View view, com.g.a.b.a.b failReason) {
		Context context = (Context) contextRef.get();
		if (context != null) {
			Toast.makeText(context, context.getString(R.string.toast_info_picture_saving_failed, failReason.a().toString()), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void b(String imageUri, View view) {
	}
}
