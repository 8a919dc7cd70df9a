/*
 * Home tab with two ways to get a photo: the gallery picker and the camera. Both start with
 * request code 1, and onActivityResult handles either result. It copies a picked image to a temp
 * file first. It then copies the photo into the photo directory under a timestamped name and
 * compresses it there. The service icon opens main tab 3 through Navigator.
 */
package com.belritix.wxb.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritix.wxb.R;
import com.belritix.wxb.ui.base.BaseTabFragment;
import com.belritix.wxb.util.CameraUtils;
import com.belritix.wxb.util.Navigator;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeFragment extends BaseTabFragment {
    final String tag = HomeFragment.class.getSimpleName();
    private TextView infoText;

    /**
     * Set by the camera click before the capture starts and read back in onActivityResult; a
     * gallery pick replaces it with the path of its temp copy.
     */
    String photoPath;

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        infoText = (TextView) view.findViewById(R.id.upload_help_info);
        // The string resource is formatted with 30 and then parsed as HTML, so markup in the
        // resource is rendered in the help text.
        infoText.setText(Html.fromHtml(context.getString(R.string.fmt_info_for_upload_images, 30)));
        Log.d(tag, infoText.toString());

        Button galleryButton = (Button) view.findViewById(R.id.btn_login);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // KitKat and later use a separate picker entry point; both paths use request code
                // 1, which onActivityResult checks.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    Navigator.startChoosePhotoForKitkat(HomeFragment.this, 1);
                } else {
                    Navigator.startChoosePhoto(HomeFragment.this, 1);
                }
            }
        });

        Button camera = (Button) view.findViewById(R.id.btn_take_photo);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is chosen before launching so the result handler knows where the camera
                // wrote the image, because the capture result carries no file.
                photoPath = CameraUtils.generateCameraOutputPath(context);

                Uri uri = CameraUtils.getOutputUri(photoPath);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full image to this uri, and the returned
                // intent usually has no data uri, which sends onActivityResult to the photoPath
                // branch.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                startActivityForResult(intent, 1);
            }
        });

        Button testButton = (Button) view.findViewById(R.id.btn_test);
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ((Button) view.findViewById(R.id.btn_test2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ((Button) view.findViewById(R.id.btn_test3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ImageView btnMessageCenter = (ImageView) view.findViewById(R.id.home_button_service);
        btnMessageCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openMainTab(context, 3);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery and camera share request code 1: the gallery's pick comes in data, the camera's
        // photo is at photoPath.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK) {
            return;
        }

        // Timestamp at one-second resolution, shared by the temp name and the final name; two
        // results within the same second produce the same file names.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String storageDir = CameraUtils.getPhotoDir(context);

        // A data uri marks a gallery pick: its content is streamed into a temp file and photoPath
        // is pointed there; a camera result skips this and keeps the path set at the click.
        if (data != null && data.getData() != null) {
            photoPath = CameraUtils.getTempDirectory(context) + File.separatorChar + "photo_" + time + "_pick.jpg";
            try {
                FileUtils.copyInputStreamToFile(context.getContentResolver().openInputStream(data.getData()), new File(photoPath));
            } catch (IOException e) {
                Log.e(tag, e.toString());
                // On a failed copy the method stops before writing anything into the photo
                // directory.
                return;
            }
        }

        // Final name is photo_<time>_70.jpg inside the directory from CameraUtils.getPhotoDir.
        String path = storageDir
                + File.separatorChar + "photo_" + time + "_70" + ".jpg";

        // The source is copied to the destination first; compressImage then gets the same source
        // and destination paths.
        CameraUtils.copyFile(photoPath, path);
        CameraUtils.compressImage(photoPath, path);
    }
}
