/*
 * This runs as a two-step chain of activity results. onCreate opens the gallery picker; a picked
 * image is copied into the temp directory and sent to UploadImageActivity; that activity's result
 * intent is passed back to this activity's caller. A cancel or a null result at either step ends
 * this activity with RESULT_CANCELED. The picker starts only on a fresh create, so a recreated
 * activity waits for the pending result instead of opening a second picker.
 */
package com.belritix.wxb.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.CameraUtils;
import com.belritix.wxb.util.CommonUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks an image from the gallery and hands it to UploadImageActivity (cropped first with
 * extra_enable_cropper); the url it was uploaded to comes back as "uploaded_image_url".
 */
public class SelectImageActivity extends BaseActivity {

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_UPLOAD = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check covers both request codes: backing out of the gallery or the upload screen
        // cancels the whole selection.
        if (resultCode != Activity.RESULT_OK || data == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (requestCode == REQUEST_PICK) {
            String path = copyToCache(data.getData());
            // A failed copy shows a toast and finishes without setting a result, so the caller
            // gets the default RESULT_CANCELED.
            if (path == null) {
                CommonUtils.showToast(this, "无法读取图片");
                finish();
            } else {
                Intent upload = new Intent(this, UploadImageActivity.class);
                upload.putExtra("extra_image_path", path);
                // The caller's cropper flag is passed on, and it is false when the caller set
                // none.
                upload.putExtra("extra_enable_cropper", getIntent().getBooleanExtra("extra_enable_cropper", false));
                startActivityForResult(upload, REQUEST_UPLOAD);
            }
        } else {
            // The upload screen's intent is forwarded as it is, so the caller reads
            // "uploaded_image_url" from it.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * The picked image as a file of this app (the gallery gives a content uri).
     */
    private String copyToCache(Uri uri) {
        // The millisecond timestamp gives each pick its own file name in the temp directory.
        File file = new File(CameraUtils.getTempDirectory(this), System.currentTimeMillis() + "_pick.jpg");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                FileUtils.copyInputStreamToFile(in, file);
            } finally {
                in.close();
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.w(tag, "cannot read " + uri, e);
            // IO and runtime failures alike end in null, which onActivityResult turns into a toast
            // and a cancelled result.
            return null;
        }
    }
}
