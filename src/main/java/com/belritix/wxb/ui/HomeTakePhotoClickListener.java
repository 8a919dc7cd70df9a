/*
 * Launches the camera from the home fragment with a fresh timestamped JPEG path, request code 1,
 * and the fragment as receiver.
 */
package com.belritix.wxb.ui;

import android.app.Activity;
import android.view.View;

import com.belritix.wxb.util.CameraUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class HomeTakePhotoClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeTakePhotoClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The format has second resolution and uses the default locale, so two clicks within one
        // second produce the same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The path is stored on the fragment before the camera starts, so it outlives this click
        // handler.
        fragment.photoPath = CameraUtils.getPhotoDir(fragment.context) + File.separatorChar + "photo_" + timeStamp +
                ".jpg";
        CameraUtils.takePhoto((Activity) fragment.context, fragment, fragment.photoPath, 1);
    }
}
