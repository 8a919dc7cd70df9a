/*
 * Connects the web page in a WebView to native features. Page calls arrive on @JavascriptInterface
 * methods, mostly through exec, and each is posted to the Handler as a small task class. Results
 * go back as javascript: URLs that call Js2app.callbackSuccess or Js2app.callbackError with the
 * page's callback id. The bridge holds state that the tasks and listeners read and write: the
 * retry counter for payment polling, the location manager and listener, the pending callback ids,
 * and the camera photo path. onDestroy must run when the host goes away, so that tagged requests,
 * location updates and queued tasks stop.
 */
package com.belritix.wxb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.RequestQueue;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.pay.WeChatPay;
import com.belritix.wxb.request.PollPaySuccessRequest;
import com.belritix.wxb.request.PrepayResult;
import com.belritix.wxb.ui.SelectImageActivity;
import com.belritix.wxb.ui.UploadImageActivity;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.AppVersionHelper;
import com.belritix.wxb.util.CameraUtils;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.view.WebViewWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class JsBridge {
    static final String TAG = JsBridge.class.getSimpleName();
    /**
     * Read once, when the class loads.
     */
    private static boolean DEBUG = ServerConfig.isDebug;
    /**
     * Host activity for dialogs, activity results and the loading view; the task classes reach it
     * directly.
     */
    protected BaseActivity activity;
    protected Fragment fragment;
    Handler handler = new Handler();
    /**
     * The application's shared queue. Pay submit and poll requests are tagged with this bridge so
     * onDestroy can cancel them.
     */
    RequestQueue requestQueue;
    WebViewWrapper webViewWrapper;
    LocationManagerProxy locationManager;
    AMapLocationListener locationListener;
    /**
     * Poll attempts made for the current payment. PaymentPollListener raises it and resets it on
     * success or give-up, and PayErrorHandler resets it on error.
     */
    int retryCount;
    /**
     * Stored as the page sent it and escaped only when the scan result is written into the
     * callback URL.
     */
    private String qrCallbackId;
    private String photoCallbackId;
    /**
     * Set by the camera branch of openImagePicker and read when request code 1 returns, so a
     * camera result needs that branch to have run first.
     */
    private String photoPath;

    public JsBridge(WebViewWrapper webViewWrapper, BaseActivity activity, Fragment fragment) {
        requestQueue = MyApplication.getRequestQueue();
        this.activity = activity;
        this.webViewWrapper = webViewWrapper;
        this.fragment = fragment;
    }

    /**
     * The order id and callback id travel on to PayResultCallback, which polls with them.
     */
    void startWeChatPay(PrepayResult prepayResult, String orderId, String callbackId) {
        WeChatPay.getInstance().pay(activity, prepayResult.getPrepayId(), new PayResultCallback(this, orderId, callbackId));
    }

    /**
     * The callback id is escaped before posting, and VersionCallbackTask puts it into the URL as
     * it is.
     */
    private void notifyVersion(String callbackId) {
        handler.post(new VersionCallbackTask(this, escapeJs(callbackId)));
    }

    private void startPay(String orderId, int payType, float rcoinAmount, float vcoinAmount, int needPay, String callbackId) {
        // The loading view shown here is hidden by PayErrorListener, by a non-zero
        // PayResultCallback code, or when polling finishes or fails.
        activity.showLoading();
        // The callback id is escaped here. It then travels through PayTask, PayResultCallback and
        // PaymentPollListener, which all put it into URLs unchanged.
        handler.post(new PayTask(this, orderId, payType, rcoinAmount, vcoinAmount, needPay, escapeJs(callbackId)));
    }

    /**
     * Each call adds one poll request. PaymentPollListener schedules the next call through
     * PollRetryTask while the payment is not yet confirmed.
     */
    final void pollPaySuccess(String orderId, String callbackId) {
        PollPaySuccessRequest pollPaySuccessRequest = new PollPaySuccessRequest(activity, orderId,
                new PaymentPollListener(this, callbackId, orderId), new PayErrorHandler(this));
        pollPaySuccessRequest.setTag(this);
        requestQueue.add(pollPaySuccessRequest);
    }

    private void registerAccount(String phone, String verifyCode, String callbackId) {
        // The phone and code go raw to the request, and only the callback id, which is later put
        // into a URL, is escaped.
        handler.post(new RegisterTask(this, phone, verifyCode, escapeJs(callbackId)));
    }

    private void share(String sdk, String title, String summary, String link, String icon) {
        handler.post(new ShareTask(this, sdk, title, summary, link, icon));
    }

    /**
     * Request codes: 3 for picking an existing image, 1 for the camera. When the camera returns,
     * onActivityResult starts the upload with code 2.
     */
    void openImagePicker(boolean allowSelect) {
        if (allowSelect) {
            Intent selectIntent = new Intent(activity, SelectImageActivity.class);
            selectIntent.putExtra("extra_enable_cropper", false);
            selectIntent.putExtra("extra_uploaded_image", true);
            activity.startActivityForResult(selectIntent, 3);
        } else {
            // The file name is "photo_" followed by a timestamp to the second and ".jpg", so two
            // photos taken within the same second get the same path.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            photoPath = CameraUtils.getPhotoDir(activity) + File.separatorChar
                    + "photo_" + timeStamp + ".jpg";
            CameraUtils.takePhoto(activity, null, photoPath, 1);
        }
    }

    /**
     * Updates are removed only when both the manager and the listener exist, but the manager
     * reference is cleared in every case. The next LocationRequestTask then fetches a new
     * instance.
     */
    private void releaseLocation() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationManager.destory();
        }
        locationManager = null;
    }

    /**
     * Cancels the tagged pay and poll requests, stops location updates, and drops every queued
     * task. Dropping the tasks includes a pending PollRetryTask, so no poll fires after the host
     * is gone.
     */
    public void onDestroy() {
        requestQueue.cancelAll(this);
        releaseLocation();
        handler.removeCallbacksAndMessages(null);
    }

    // Makes a value safe inside a single-quoted string of a javascript: URL
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int index = 0; index < value.length(); index++) {
            char ch = value.charAt(index);
            if (ch == '\\' || ch == '\'' || ch == '"' || ch == '%' || ch < 0x20 || ch == 0x2028 || ch == 0x2029) {
                builder.append(String.format("\\u%04x", (int) ch));
            } else {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, resultCode + ":" + (data != null ? data.toString() : ""));
        // Cancelled or failed results are only logged, and the page gets no callback for them.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // photo taken by the camera: upload it
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(photoPath))));
                Intent uploadImage = new Intent(activity, UploadImageActivity.class);
                uploadImage.putExtra("extra_enable_cropper", false);
                uploadImage.putExtra("extra_image_path", photoPath);
                activity.startActivityForResult(uploadImage, 2);
            } else if (requestCode == 2) {
                // Codes 2 (camera upload) and 3 (gallery pick) both read "uploaded_image_url" and
                // answer the callback id saved by getPhoto.
                String uploadedImageUrl = data.getStringExtra("uploaded_image_url");
                String callbackSuccess = String.format("javascript:Js2app.callbackSuccess('%s', {'message':{'url':'%s'}});", escapeJs(photoCallbackId), escapeJs(uploadedImageUrl));
                webViewWrapper.getWebView().loadUrl(callbackSuccess);
            } else if (requestCode == 3) {
                String uploadedImageUrl = data.getStringExtra("uploaded_image_url");
                String callbackSuccess = String.format("javascript:Js2app.callbackSuccess('%s', {'message':{'url':'%s'}});", escapeJs(photoCallbackId), escapeJs(uploadedImageUrl));
                webViewWrapper.getWebView().loadUrl(callbackSuccess);
            } else if (requestCode == IntentIntegrator.REQUEST_CODE) {
                // The scan is answered only when it yields content. An empty scan leaves the
                // page's callback unanswered.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {
                    String content = result.getContents();
                    String callbackSuccess = String.format("javascript:Js2app.callbackSuccess('%s', {'message':{'qrtext':'%s'}});", escapeJs(qrCallbackId), escapeJs(content));
                    webViewWrapper.getWebView().loadUrl(callbackSuccess);
                }
            }
        }
    }

    @JavascriptInterface
    public void back() {
        handler.post(new BackNavigationTask(this));
    }

    @JavascriptInterface
    public void clearHistory() {
        handler.post(new ClearHistoryTask(this));
    }

    @JavascriptInterface
    public void close() {
        handler.post(new CloseActivityTask(this));
    }

    @JavascriptInterface
    public void exec(String service, String action, String args) {
        if (TextUtils.isEmpty(service)) {
            return;
        }

        if (DEBUG) {
            Log.d(TAG, CommonUtils.safeString(args));
        }

        try {
            if (service.equals("back")) {
                back();
            } else if (service.equals("close")) {
                close();
            } else if (service.equals("clearHistory")) {
                clearHistory();
            } else if (service.equals("register")) {
                try {
                    // getString throws when phone or verifyCode is missing, so no registration
                    // starts.
                    JSONObject jsonObject = new JSONObject(args);
                    String phone = jsonObject.getString("phone");
                    String verifyCode = jsonObject.getString("verifyCode");
                    registerAccount(phone, verifyCode, action);
                } catch (Exception ignored) {
                    Log.e(TAG, CommonUtils.safeString(args));
                }
            } else if (service.equals("pay")) {
                try {
                    JSONObject jsonObject = new JSONObject(args);
                    String orderId = jsonObject.getString("orderId");
                    // need_pay is read as text, parsed as a float and later cut to an int: "12.9"
                    // becomes 12. A missing key throws before startPay, so no loading view
                    // appears.
                    float need_pay = Float.parseFloat(jsonObject.getString("need_pay"));
                    float user_rcoin = (float) jsonObject.getDouble("use_rcoin");
                    float user_vcoin = (float) jsonObject.getDouble("use_vcoin");
                    String pay_type = jsonObject.getString("pay_type");
                    // The pay type passed on is always WeChatPay.TYPE_WEB.
                    startPay(orderId, WeChatPay.TYPE_WEB, user_rcoin, user_vcoin, (int) need_pay, action);
                } catch (Exception ignored) {
                    Log.e(TAG, CommonUtils.safeString(args));
                }
            } else if (service.equals("getPOI")) {
                getPOI(action);
            } else if (service.equals("getQrCode")) {
                getQrCode(action);
            } else if (service.equals("getPhoto")) {
                // Stays false when args is empty, has no allow_select, or fails to parse, so the
                // camera is used.
                boolean allowSelect = false;
                try {
                    if (!TextUtils.isEmpty(args)) {
                        JSONObject jsonObject = new JSONObject(args);
                        allowSelect = jsonObject.getBoolean("allow_select");
                    }
                } catch (Exception ignored) {
                    Log.e(TAG, CommonUtils.safeString(args));
                }
                getPhoto(allowSelect, action);
            } else if (service.equals("startActivity")) {
                JSONObject jsonObject = new JSONObject(args);
                // optString returns "" for a missing key, so only "comment" opens a screen and any
                // other value does nothing.
                String activity = jsonObject.optString("activity");
                if (activity.equals("comment")) {
                    startCommentListActivity(jsonObject.optString("iid"));
                }
            } else if (service.equals("getVersion")) {
                notifyVersion(action);
            } else if (service.equals("shareLink")) {
                try {
                    JSONObject jsonObject = new JSONObject(args);
                    // Missing keys become empty strings, so an absent type falls through to
                    // ShareHelper.shareToAll in ShareTask.
                    String sdk = jsonObject.optString("type");
                    String img_url = jsonObject.optString("imgUrl");
                    String linkURL = jsonObject.optString("link");
                    String description = jsonObject.optString("desc");
                    String shareTitle = jsonObject.optString("title");
                    share(sdk, shareTitle, description, linkURL, img_url);
                } catch (Exception ignored) {
                    Log.e(TAG, CommonUtils.safeString(args));
                }
            } else if (service.equals("feedback")) {
                feedback(action);
            } else {
                handler.post(new UnsupportedMethodTask(this, service, args));
            }
        } catch (Exception ignored) {
            CommonUtils.showToast(activity, "方法调用失败:" + service + args);
        }
    }

    @JavascriptInterface
    public void feedback(String action) {
        handler.post(new FeedbackTask(this));
    }

    @JavascriptInterface
    public void getPOI(String action) {
        // Unlike getPhoto and getQrCode, this escapes the callback id before posting, because
        // PoiLocationListener uses it as it is.
        handler.post(new LocationRequestTask(this, escapeJs(action)));
    }

    @JavascriptInterface
    public void getPhoto(boolean allowSelect, String callbackId) {
        // Only one photo and one QR callback id are kept, so a second request made before the
        // first returns overwrites the first id.
        photoCallbackId = callbackId;
        handler.post(new PhotoTask(this, allowSelect));
    }

    @JavascriptInterface
    public void getQrCode(String callbackId) {
        qrCallbackId = callbackId;
        handler.post(new ScanQrCodeTask(this));
    }

    @JavascriptInterface
    public String getVersion() {
        return AppVersionHelper.getVersionName(activity);
    }

    @JavascriptInterface
    public int getVersionCode() {
        return AppVersionHelper.getVersionCode(activity);
    }

    @JavascriptInterface
    public void startCommentListActivity(String iid) {
        handler.post(new CommentListTask(this, iid));
    }
}
