/*
 * Lets the user confirm an image whose file path arrives in the launching intent, optionally crop
 * it, and upload it, then hands the uploaded URL back to the caller. onCreate reads the path and
 * crop flag, starts loading the image through ImageLoader and wires the confirm button to a
 * separate click listener. startUpload writes the cropped bitmap to a temporary file when cropping
 * is on, then runs an UploadImageTask. onUploadResult ends the loading state and either finishes
 * with RESULT_OK and the URL or shows the error message, and onDestroy cancels any running task.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belritix.wxb.R;
import com.belritix.wxb.request.UploadPhotoTask;
import com.belritix.wxb.request.UploadResult;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.CameraUtils;
import com.belritix.wxb.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片上传Activity
 *
 */
public class UploadImageActivity extends BaseActivity {

    /** 裁切图片视图 */
    CropImageView cropImageView;

    /** 图片路径 */
    private String imagePath;

    /** 确认按钮 */
    private Button confirmButton;

    /** 是否裁切图片 */
    boolean enableCropper;

    /** 上传任务 */
    private UploadPhotoTask uploadTask;

    /**
     * 生成临时文件路径
     */
    private String createTmpImagePath() {
        final File dir = context.getFilesDir();
        // The name has one-second resolution, so two crops saved within the same second map to the
        // same path and the later one overwrites the earlier.
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final File output = new File(dir, timeStamp + "_tmp.jpg");
        return output.getAbsolutePath();
    }

    /**
     * 上传完成后的处理
     */
    final void onUploadResult(final UploadResult result) {
        hideLoading();
        // Any other status keeps the activity open, so the user can press confirm again and retry.
        if (result.getStatus() == UploadResult.STATUS_SUCCESSFUL) {
            final Intent intent = new Intent();
            intent.putExtra("uploaded_image_url", result.getUrl());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            CommonUtils.showToast(context, result.getMessage());
        }
    }

    /**
     * 开始上传图片
     */
    final void startUpload() {
        showLoading();

        // A local copy leaves the field pointing at the original image, so a retry crops from the
        // source again rather than from an earlier temporary file.
        String imagePath = this.imagePath;
        // 如果可以裁切，将图片裁切后写入临时文件
        if (enableCropper) {
            // 如果裁切后写入文件失败，则结束等待状态，并返回
            imagePath = createTmpImagePath();
            try {
                CameraUtils.saveBitmap(cropImageView.getCroppedImage(), imagePath);
            } catch (IOException e) {
                // On a write failure the loading indicator is removed and no task is created, so
                // uploadTask keeps its previous value.
                hideLoading();
                e.printStackTrace();
                return;
            }
        }
        uploadTask = new UploadImageTask(this, context, imagePath, imagePath);
        uploadTask.execute(new Void[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_uplaod_image);
        cropImageView = (CropImageView)findViewById(R.id.upload_image_view);
        confirmButton = (Button)findViewById(R.id.btn_confirm);

        imagePath = getIntent().getStringExtra("extra_image_path");
        enableCropper = getIntent().getBooleanExtra("extra_enable_cropper", false);
        // Turning on cropping also locks the crop frame to a fixed aspect ratio; with cropping off
        // the frame stays free.
        cropImageView.setFixedAspectRatio(enableCropper);
        ImageLoader.getInstance().loadImage(Uri.fromFile(new File(imagePath)).toString(), new ImageLoadListener(this));

        confirmButton.setOnClickListener(new UploadClickListener(this));
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (uploadTask != null) {
            // cancel(false) marks the task cancelled without interrupting work already running;
            // uploadTask is only non-null once startUpload has reached execute.
            uploadTask.cancel(false);
        }
        super.onDestroy();
    }

}
