/*
 * Builds timestamped photo paths under the app's picture folder, starts the camera to write into
 * such a path, and turns a large photo into a smaller JPEG for upload. resizeImage first reads
 * only the size, picks a power-of-two sample step, decodes, and saves through saveBitmap. copyExif
 * can then carry the orientation tag over, because the re-encoded file has none. compressImage and
 * copyFile log failures instead of throwing.
 */
package com.belritix.wxb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Photos: where the camera writes them, starting the camera, and shrinking a photo before upload.
 */
public class CameraUtils {

    private static final String TAG = CameraUtils.class.getSimpleName();
    private static final int MAX_SIDE = 1280;

    public static String getPhotoDir(Context context) {
        return FileUtils.getAppPictureDir().getAbsolutePath();
    }

    public static String generateCameraOutputPath(Context context) {
        // The timestamp has second precision, so two shots in the same second get the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return getPhotoDir(context) + File.separatorChar + "photo_" + timeStamp + ".jpg";
    }

    public static Uri getOutputUri(String path) {
        return Uri.fromFile(new File(path));
    }

    public static String getTempDirectory(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * Starts the camera to shoot into path; the result comes back to the fragment when one is
     * given, else to the activity.
     */
    public static void takePhoto(Activity activity, Fragment fragment, String path, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full picture to this file rather than returning
        // it in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputUri(path));
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Writes src to dst as a JPEG no larger than 1280 pixels a side.
     */
    public static void resizeImage(String src, String dst) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only: this fills outWidth and outHeight without allocating pixels. For a file
        // that is not an image they stay at -1, so the loop below does not run and the decode then
        // gives null.
        BitmapFactory.decodeFile(src, options);
        options.inSampleSize = 1;
        // Doubles the step until the longer side fits. A 2600 px side gives 2600 at step 1 and
        // 1300 at step 2 (both over 1280), then 650 at step 4, so the result can be well under the
        // limit.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + src);
        }
        saveBitmap(bitmap, dst);
        bitmap.recycle();
    }

    public static void copyExif(String src, String dst) throws IOException {
        // Only the orientation tag is copied, and nothing is written to dst when src has none.
        String orientation = new ExifInterface(src).getAttribute(ExifInterface.TAG_ORIENTATION);
        if (orientation != null) {
            ExifInterface target = new ExifInterface(dst);
            target.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            target.saveAttributes();
        }
    }

    public static void copyFile(String src, String dst) {
        try {
            FileUtils.copyFile(new File(src), new File(dst));
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * resizeImage, with a failure logged.
     */
    public static void compressImage(String src, String dst) {
        try {
            resizeImage(src, dst);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
    }

    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            // Quality 85 of 100. out is closed in the finally block even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } finally {
            out.close();
        }
    }
}
