/*
 * Uploads one photo file in the background and reports the outcome as an UploadResult. The
 * constructor decides from the file size whether to compress, picks a temp path if so, and builds
 * the session and common form pairs. doInBackground compresses, attaches the file as userfile and
 * posts it with a synchronous client. The UploadPhotoHandler fills in the result before
 * doInBackground returns it. The temp copy is deleted in onPostExecute or onCancelled.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.task.BaseAsyncTask;
import com.belritix.wxb.util.CameraUtils;
import com.belritix.wxb.util.FileSizeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.http.message.BasicNameValuePair;

public class UploadPhotoTask extends BaseAsyncTask<Void, Void, UploadResult> {
    /**
     * 需要压缩时的临时文件路径
     */
    private String uploadPath;
    private com.loopj.android.http.AsyncHttpClient httpClient;
    private String sourcePath;
    private com.loopj.android.http.RequestParams params;
    private Context context;
    /**
     * 需要压缩
     */
    private boolean needsCompression = true;
    protected final String tag = getClass().getSimpleName();

    public UploadPhotoTask(Context context, String filepath) {
        this.context = context;
        sourcePath = filepath;

        // Files larger than 80 * 1024 = 81920, as FileSizeUtil.getSize measures them, are
        // compressed. Smaller ones are uploaded unchanged from sourcePath.
        needsCompression = FileSizeUtil.getSize(sourcePath) > 80 * 1024;
        //需要压缩
        if (needsCompression)
            uploadPath = generateTempFilePath();
        else
            uploadPath = sourcePath;

        // uid and token are read from the session now, not when the upload runs.
        params = buildUploadParams(uploadPath);
    }


    @Override
    protected UploadResult doInBackground(Void... params) {
        UploadResult result = null;
        // Compression runs only when needed, and a failure stops the upload with
        // STATUS_IMAGE_COMPRESSION_FAILED.
        if (needsCompression && !compressImage(sourcePath, uploadPath)) {
            result = new UploadResult(UploadResult.STATUS_IMAGE_COMPRESSION_FAILED);
        } else if (isCancelled()) {
            // A task cancelled before posting returns null.
            result = null;
        } else {
            try {
                this.params.put("userfile", new File(uploadPath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return new UploadResult(UploadResult.STATUS_DATA_EXCEPTION);
            }
            // The result starts as successful, and the handler overwrites the status, url or
            // message once the post finishes.
            result = new UploadResult(UploadResult.STATUS_SUCCESSFUL);

            // SyncHttpClient runs the post on this background thread, so the handler has already
            // updated result by the time it is returned below.
            httpClient = new com.loopj.android.http.SyncHttpClient();
            httpClient.post(ServerConfig.uploadPhotoUrl, this.params, new UploadPhotoHandler(this, result));
        }
        return result;
    }

    @Override
    protected void onPostExecute(UploadResult result) {
        // Only the compressed copy is deleted. When no compression was needed, uploadPath is the
        // caller's source file and is kept.
        if (needsCompression)
            FileUtils.deleteQuietly(new File(uploadPath));

        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        if (needsCompression)
            FileUtils.deleteQuietly(new File(uploadPath));

        super.onCancelled();
    }

    private com.loopj.android.http.RequestParams buildUploadParams(String filePath) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        List<BasicNameValuePair> pairParams = new LinkedList<>();
        UserInfo info = LoginManager.getInstance().getSession();
        if (info != null) {
            pairParams.add(new BasicNameValuePair("uid", String.valueOf(info.getUid())));
            pairParams.add(new BasicNameValuePair("token", info.getToken()));
        }
        RequestUrlBuilder.appendCommonParams(context, pairParams);

        for (BasicNameValuePair p : pairParams) {
            params.put(p.getName(), p.getValue());
        }
        return params;
    }

    /**
     * @param filePath   原文件路径
     * @param uploadPath 压缩文件路径
     */
    private boolean compressImage(String filePath, String uploadPath) {
        boolean success = false;
        try {
            CameraUtils.resizeImage(filePath, uploadPath);
            // The EXIF data is copied from the original onto the resized file.
            CameraUtils.copyExif(filePath, uploadPath);
            success = true;
        } catch (Exception e) {
			Log.e(tag, e.getMessage());
        }
        return success;
    }

    private String generateTempFilePath() {
        // The random part keeps two tasks built within the same second apart.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The name has the form photo_yyyyMMdd_HHmmss_<random UUID>_tmp.jpg, placed inside the
        // camera temp directory.
        String filename = "photo_" + simpleDateFormat.format(new Date()) + "_" + UUID.randomUUID() + "_tmp.jpg";
        return CameraUtils.getTempDirectory(context) + File.separatorChar + filename;
    }

    /**
     * Returns the url from result.url on success, the ApiError on a nonzero code, or null when the
     * body cannot be decoded or parsed, including when result or url is missing. No cache entry is
     * attached.
     */
    Response<String> parseUploadResponse(byte[] responseBody) {
        Response<String> parsed = null;
        String content = null;
        try {
            content = new String(responseBody, "UTF-8");
            content = ErrorParser.normalizeResponse(content);

            if (ServerConfig.isDebug)
                Log.d(tag, content);

            JsonObject root = new JsonParser().parse(content).getAsJsonObject();
            ApiError error = ErrorParser.parseError(root);

            if (error.getCode() != 0) {
                parsed = Response.error(error);
            } else {
                JsonObject jsResult = root.getAsJsonObject("result");
                parsed = Response.success(jsResult.get("url").getAsString(), null);
            }
        } catch (Exception e) {
            // The exception is only logged; the null return is what tells the handler that parsing
            // failed.
            Log.e(tag, e.getMessage());
        }

        return parsed;

    }
}
