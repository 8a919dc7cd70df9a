package com.belritix.wxb.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belritix.wxb.ApiTestBase;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

/** A photo goes up through the app's upload task and is served at the url it gets back. */
public class UploadPhotoTaskTest extends ApiTestBase {

    @Test
    public void uploadedPhotoIsServedAtItsUrl() throws Exception {
        registerAndLogin("13900000051");
        File photo = new File(context().getCacheDir(), "photo.jpg");
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 1, 2, 3, 4, (byte) 0xff, (byte) 0xd9};
        Files.write(photo.toPath(), bytes);
        UploadResult[] result = new UploadResult[1];
        new UploadPhotoTask(context(), photo.getPath()) {
            @Override
            protected void onPostExecute(UploadResult uploaded) {
                super.onPostExecute(uploaded);
                result[0] = uploaded;
            }
        }.execute();
        await(() -> result[0] != null);
        assertEquals(result[0].getMessage(), UploadResult.STATUS_SUCCESSFUL, result[0].getStatus());
        try (InputStream in = new URL(result[0].getUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
