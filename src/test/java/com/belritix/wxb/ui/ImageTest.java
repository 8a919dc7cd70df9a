/*
 * Runs the image screens end to end against the stub server from ApiTestBase. The first test
 * chains the picker, cropper and upload by hand: Robolectric records each activity started for
 * result, the test builds the next activity from that recorded intent, and it hands results back
 * with receiveResult in the order the app expects. The second test opens the full-screen viewer on
 * a server file, drives its PhotoView with synthetic touches, and checks the zoom, the save on
 * long press and the close.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.util.FileUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

/** X5: pick, crop and upload an image; X4: show it full screen. */
public class ImageTest extends ApiTestBase {

    /**
     * Encodes a blank RGB image of the given size as PNG bytes with ImageIO, so the content
     * resolver serves a real, decodable image; 200 by 100 lets the final size check tell the
     * cropped upload from the original.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void pickedImageIsCroppedUploadedAndItsUrlReturned() throws Exception {
        registerAndLogin("13900001051");
        SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class,
                new Intent(context(), SelectImageActivity.class).putExtra("extra_enable_cropper", true)).setup().get();
        // The activity fires the gallery pick as soon as it is set up; this pops that request so
        // its intent can key the result below.
        IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves these bytes for the picked uri, so reading the pick
        // result yields a 200x100 image.
        shadowOf(context().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(200, 100)));
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // Because the cropper extra is set, the pick result starts a second activity for result;
        // its intent both builds UploadImageActivity and keys the crop result later.
        IntentForResult crop = shadowOf(select).getNextStartedActivityForResult();
        UploadImageActivity upload = Robolectric.buildActivity(UploadImageActivity.class, crop.intent).setup().get();
        // Loading into the crop view is asynchronous; confirming before a bitmap exists would have
        // nothing to crop.
        await(() -> hasImage(upload));
        upload.findViewById(R.id.btn_confirm).performClick();
        // Result code and intent are final only once the upload activity finishes itself.
        await(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        // Passing the upload's result intent back as the crop result is what makes the select
        // activity finish with the url.
        shadowOf(select).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(upload).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        String url = shadowOf(select).getResultIntent().getStringExtra("uploaded_image_url");
        assertTrue(url, url.startsWith(server.url() + "/files/"));
        try (InputStream in = new URL(url).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            // Width below 200 and height at most 100 show that the cropped bitmap, not the 200x100
            // original, reached the server.
            assertTrue(uploaded.getWidth() < 200 && uploaded.getHeight() <= 100);
        }
    }

    /**
     * Down time and event time are both set to at, so the caller's timestamps decide whether
     * touches read as a double tap or a long press; recycle returns the event to MotionEvent's
     * pool after dispatch.
     */
    private static void touch(View view, long at, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(at, at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void fullScreenImageZoomsSavesOnLongPressAndCloses() throws Exception {
        // The last path segment is also the name the saved copy must have.
        String url = server.url() + "/files/x4.png";
        FullScreenImageActivity full = Robolectric.buildActivity(FullScreenImageActivity.class,
                new Intent(context(), FullScreenImageActivity.class).putExtra("extra_image_url", url)).setup().get();
        PhotoView photo = (PhotoView) full.findViewById(R.id.photo_view);
        await(() -> photo.getDrawable() != null);
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Two down/up pairs 100 ms apart form a double tap; idling the looper for a second lets
        // the zoom animation end before the scale of 2 is checked.
        touch(photo, now, MotionEvent.ACTION_DOWN, x, y);
        touch(photo, now + 10, MotionEvent.ACTION_UP, x, y);
        touch(photo, now + 100, MotionEvent.ACTION_DOWN, x, y);
        touch(photo, now + 110, MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2f, photo.getScale(), 0.01f);

        // A down with no up, followed by a second of looper time, passes the long-press timeout
        // and opens the chooser.
        touch(photo, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保存图片到手机", chooser.getListView().getAdapter().getItem(0));
        shadowOf(chooser).clickOnItem(0);
        File saved = new File(FileUtils.getAppPictureDir(), "x4.png");
        // The save runs asynchronously and its toast is the signal that it has finished.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片已保存到 " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // A byte-for-byte match proves the file is the downloaded bytes, not a re-encoded bitmap.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }

        full.findViewById(R.id.close_button).performClick();
        // Closing finishes synchronously, so no wait is needed.
        assertTrue(full.isFinishing());
    }

    /**
     * A null result or any RuntimeException from getCroppedImage counts as not ready yet, so await
     * keeps polling instead of failing.
     */
    private static boolean hasImage(UploadImageActivity upload) {
        try {
            return upload.cropImageView.getCroppedImage() != null;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
