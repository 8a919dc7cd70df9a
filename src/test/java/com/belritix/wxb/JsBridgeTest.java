/*
 * The JavaScript bridge of WebViewActivity is tested by calling its exec directly on a page opened
 * at the insurance url, then reading the javascript: callback url the WebView last loaded. Each
 * test opens its own activity through open(), and flows that need a user (pay, photo) first
 * register and log in against the stub server through ApiTestBase. Screens the bridge starts are
 * either built by Robolectric and driven, or answered with receiveResult, so the whole trip back
 * to the page's callback is checked.
 */
package com.belritix.wxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.request.AddInsuredPersonRequest;
import com.belritix.wxb.request.CreateOrderRequest;
import com.belritix.wxb.request.OrderInfo;
import com.belritix.wxb.request.VerifyCodeRequest;
import com.belritix.wxb.ui.CommentListActivity;
import com.belritix.wxb.ui.ConfirmDialog;
import com.belritix.wxb.ui.FeedbackActivity;
import com.belritix.wxb.ui.ScanQrCodeActivity;
import com.belritix.wxb.ui.SelectImageActivity;
import com.belritix.wxb.ui.UploadImageActivity;
import com.belritix.wxb.ui.WebViewActivity;
import com.belritix.wxb.wxapi.WXPayEntryActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** W3: the bridge wxbApp, called as the page's JavaScript calls it; its answers are the javascript: urls it loads. */
public class JsBridgeTest extends ApiTestBase {

    /**
     * page, webView and bridge are set only by open(), so every test calls it before exec or
     * answer.
     */
    private WebViewActivity page;
    private WebView webView;
    private JsBridge bridge;

    private void open() {
        // The activity loads the insurance url with iid=2001, which the comment and login tests
        // expect to find again.
        page = Robolectric.buildActivity(WebViewActivity.class, new Intent(context(), WebViewActivity.class)
                .putExtra("extra_url", ServerConfig.insUrl + "?iid=2001")).setup().get();
        webView = (WebView) page.findViewById(R.id.web_view);
        // This is the object the activity registered under the name the page's script uses, so
        // calls on it match the page's own calls.
        bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("wxbApp");
        // Runs the work that setup posted, so the page is loaded before the first exec.
        ShadowLooper.idleMainLooper();
    }

    /** The page's call: exec(service, callbackId, argsJson), run on the main looper. */
    private void exec(String service, String args) {
        // Every call uses the callback id "cb", which is why each expected answer names 'cb'.
        bridge.exec(service, "cb", args);
        // The bridge posts its work to the main looper, so nothing happens until the looper is
        // idled here.
        ShadowLooper.idleMainLooper();
    }

    private String answer() {
        // A call that answers nothing leaves the previous url in place, which is why several tests
        // compare against a url taken before.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void backClearHistoryCloseAndVersion() {
        open();
        String first = webView.getUrl();
        // The WebView keeps the pages it shows in its history: the first, then the one the page went to.
        shadowOf(webView).pushEntryToHistory(first);
        shadowOf(webView).pushEntryToHistory(ServerConfig.insUrl + "?iid=2002");
        // With two history entries pushed, back returns the WebView to the first one.
        exec("back", null);
        assertEquals(first, webView.getUrl());
        exec("clearHistory", null);
        assertTrue(shadowOf(webView).wasClearHistoryCalled());

        exec("getVersion", null);
        assertEquals("javascript:Js2app.callbackSuccess('cb', {'message':{'version':'1.0'}});", answer());
        assertEquals("1.0", bridge.getVersion());
        assertEquals(1, bridge.getVersionCode());

        // The "comment" activity name opens the comment list, and the iid argument travels as its
        // extra_iid.
        exec("startActivity", "{\"activity\":\"comment\",\"iid\":\"2001\"}");
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("2001", comments.getStringExtra("extra_iid"));
        exec("feedback", null);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // An unknown service is not answered through the callback; a toast shows the service name
        // followed by its raw arguments.
        exec("nope", "{}");
        assertEquals("不支持该方法:nope{}", ShadowToast.getTextOfLatestToast());

        assertFalse(page.isFinishing());
        // close finishes the activity, so the page is gone once this call returns.
        exec("close", null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void registerWithTheSmsCodeLogsInAndReloadsThePageWithTheSession() {
        open();
        // The page as the login reloads it; the page's callback is answered after that.
        String[] atLogin = new String[1];
        // The listener records the url at the moment of login, before the callback answer replaces
        // it as the last loaded url.
        LoginManager.getInstance().addLoginListener(result -> atLogin[0] = answer());
        String phone = "13900000911";
        // No code has been sent for this phone yet, so "0000" is refused and nobody is logged in.
        exec("register", "{\"phone\":\"" + phone + "\",\"verifyCode\":\"0000\"}");
        // Registration goes through an asynchronous request, so the test waits for the toast
        // rather than checking at once.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLoggedIn());

        Answer<Void> sent = new Answer<>();
        // Asking for a code first gives the server a real code to read back through smsCode.
        ok(new VerifyCodeRequest(context(), phone, sent, sent), sent);
        exec("register", "{\"phone\":\"" + phone + "\",\"verifyCode\":\"" + server.state.smsCode(phone) + "\"}");
        await(() -> LoginManager.getInstance().isLoggedIn());
        State.User user = server.state.user(LoginManager.getInstance().getSession().getUid());
        assertEquals(phone, user.phone);
        // On login the page reloads with hybird_token, hybird_uid and hybird_device appended to
        // its original query, for example
        // ?iid=2001&hybird_token=…&hybird_uid=…&hybird_device=android.
        assertEquals(ServerConfig.insUrl + "?iid=2001&hybird_token=" + user.token + "&hybird_uid=" + user.uid
                + "&hybird_device=android", atLogin[0]);
        assertEquals("javascript:Js2app.callbackSuccess('cb', {'message':{}});", answer());
    }

    /**
     * A logged-in user with one insured person and one order for iid 2001 starting a day later
     * (86400000 ms is 24 h) is set up; only the order id is returned.
     */
    private String payableOrder(String phone) {
        registerAndLogin(phone);
        Answer<Long> person = new Answer<>();
        long cipid = ok(new AddInsuredPersonRequest(context(), "王五", "110101199003074477", phone, person, person), person);
        Answer<OrderInfo> created = new Answer<>();
        return ok(new CreateOrderRequest(context(), "2001", System.currentTimeMillis() + 86400000L, "30天",
                String.valueOf(cipid), created, created), created).getOrderId();
    }

    /** Pays 9.90 yuan through WeChat; the intent WeChat answers the app with (WXPayEntryActivity). */
    private Intent pay(String orderId) {
        // need_pay is in hundredths of a yuan, so "990" is the 9.90 yuan, and no coins are used.
        exec("pay", "{\"orderId\":\"" + orderId + "\",\"need_pay\":\"990\",\"use_rcoin\":0,\"use_vcoin\":0,\"pay_type\":\"wechatpay\"}");
        // A loading dialog shows while the order is being paid.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The WeChat screen starts only after the app's own request returns, so the test waits for
        // it.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent weChat = shadowOf(page).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), weChat.getComponent().getClassName());
        return weChat;
    }

    @Test
    public void payAnswersOnceWeChatPaidAndTheServerConfirms() {
        String orderId = payableOrder("13900000912");
        open();
        String before = answer();
        // Makes the next WeChat answer a paid one.
        WXAPIFactory.setNextPayPaid();
        // Creating the entry activity with the intent passes WeChat's answer to WeChatPay.
        Robolectric.buildActivity(WXPayEntryActivity.class, pay(orderId)).create();
        State.Order order = server.state.order(orderId);
        // The prepay id appears on the order once the server has prepared the payment.
        await(() -> order.prepayId != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // WeChat has paid but the server has not confirmed yet, so the page's callback is still
        // unanswered.
        assertEquals(before, answer());
        // Confirms the payment on the server, as a payment notice would.
        assertTrue(server.state.payNotify(order.prepayId));
        // The looper is advanced in 100 ms steps, so the app's status polls keep running until the
        // callback arrives.
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return !answer().equals(before);
        });
        assertEquals("javascript:Js2app.callbackSuccess('cb', {'message':{}});", answer());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server now reports the order as insuring, and the loading dialog is closed.
        assertEquals(State.INSURING, order.status);
    }

    @Test
    public void paidButUnconfirmedAfterFivePollsSaysTheOrderAwaitsConfirmation() {
        // The server is never notified here, so the order stays unconfirmed through every poll and
        // the app ends on a ConfirmDialog.
        String orderId = payableOrder("13900000915");
        open();
        String before = answer();
        WXAPIFactory.setNextPayPaid();
        Robolectric.buildActivity(WXPayEntryActivity.class, pay(orderId)).create();
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ShadowDialog.getLatestDialog() instanceof ConfirmDialog;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("支付成功，订单待确认", ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
        // The page receives no callback when the order stays unconfirmed.
        assertEquals(before, answer());
        // Choosing the dialog's "no" button finishes the page.
        dialog.findViewById(R.id.confirm_no).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void unpaidWeChatAnswerHidesTheLoadingAndLeavesTheOrderUnpaid() {
        String orderId = payableOrder("13900000913");
        open();
        String before = answer();
        // Without setNextPayPaid the WeChat answer is not a paid one.
        Robolectric.buildActivity(WXPayEntryActivity.class, pay(orderId)).create();
        // Twenty seconds of looper time lets any delayed work run out before the checks.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, answer());
        // The order is still awaiting payment on the server.
        assertEquals(State.PAY_PENDING, server.state.order(orderId).status);
    }

    @Test
    public void poiAnswersTheLastLocationOrTheError() {
        open();
        // No last known location exists yet, so the call answers with the error message.
        exec("getPOI", null);
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:Js2app.callbackError('cb', {'errmsg':'无法获取位置信息'});", answer());
        // A network fix is put in place as the last known location for the next call.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        exec("getPOI", null);
        ShadowLooper.idleMainLooper();
        // The poi is longitude then latitude, each with six decimals: 116.4 becomes 116.400000.
        assertEquals("javascript:Js2app.callbackSuccess('cb', {'message':{'poi' :'116.400000,39.900000'}});", answer());
    }

    @Test
    public void qrCodeScannedByTheCaptureScreenIsAnswered() {
        open();
        exec("getQrCode", null);
        // getQrCode starts the scan screen for a result; the answer comes only with that result.
        IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ScanQrCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The camera permission is granted so the scanner view is actually shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanQrCodeActivity capture = Robolectric.buildActivity(ScanQrCodeActivity.class, scan.intent).setup().get();
        assertTrue(capture.findViewById(R.id.zxing_barcode_scanner).isShown());
        // What the screen returns once its camera has read the code.
        Intent read = CaptureManager.resultIntent(new BarcodeResult(new Result("WXB-2001", null, null, BarcodeFormat.QR_CODE), null), null);
        // The scan result is handed back to the page as the scan screen would return it, and the
        // bridge answers with its text as qrtext.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, read);
        assertEquals("javascript:Js2app.callbackSuccess('cb', {'message':{'qrtext':'WXB-2001'}});", answer());
    }

    @Test
    public void photoFromTheCameraIsUploadedAndItsUrlAnswered() throws Exception {
        // A logged-in user is needed for the upload step.
        registerAndLogin("13900000914");
        open();
        // With allow_select false the camera starts at once, without the picker.
        exec("getPhoto", "{\"allow_select\":false}");
        IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is told to write to this file, so the test writes the photo there itself.
        File photo = new File(((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Ten bytes stand for the photo; the upload is later checked by its length alone.
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 1, 2, 3, 4, (byte) 0xff, (byte) 0xd9};
        Files.write(photo.toPath(), bytes);
        // The data intent is null because the camera writes its photo to the EXTRA_OUTPUT file.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // After the photo arrives, the bridge opens the upload screen for a result.
        IntentForResult upload = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UploadImageActivity.class.getName(), upload.intent.getComponent().getClassName());
        UploadImageActivity uploader = Robolectric.buildActivity(UploadImageActivity.class, upload.intent).setup().get();
        uploader.findViewById(R.id.btn_confirm).performClick();
        await(uploader::isFinishing);
        // The uploader's own result code and intent are passed back to the page, so the page
        // answers with the url the uploader chose.
        shadowOf(page).receiveResult(upload.intent, shadowOf(uploader).getResultCode(), shadowOf(uploader).getResultIntent());
        String url = shadowOf(uploader).getResultIntent().getStringExtra("uploaded_image_url");
        assertEquals("javascript:Js2app.callbackSuccess('cb', {'message':{'url':'" + url + "'}});", answer());
        // The uploaded url is fetched to check that the server holds all ten bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(bytes.length, in.readAllBytes().length);
        }

        // With allow_select true the image picker opens instead, marked to return an already
        // uploaded image.
        exec("getPhoto", "{\"allow_select\":true}");
        IntentForResult select = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), select.intent.getComponent().getClassName());
        assertTrue(select.intent.getBooleanExtra("extra_uploaded_image", false));
        // The url the picker returns is passed to the page unchanged.
        shadowOf(page).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("uploaded_image_url", url + "?2"));
        assertEquals("javascript:Js2app.callbackSuccess('cb', {'message':{'url':'" + url + "?2'}});", answer());
    }

    @Test
    public void shareLinkPostsToMomentsOrOffersThePanel() {
        open();
        // This list grows by one for each post, so its size before the call is kept.
        List<?> posts = UMServiceFactory.getUMSocialService("com.umeng.share").getPosts();
        int count = posts.size();
        // The weixin type posts straight to WeChat moments as a CircleShareContent with the page's
        // title and link.
        exec("shareLink", "{\"type\":\"weixin\",\"title\":\"保吧\",\"desc\":\"免费保险\",\"link\":\"" + ServerConfig.insUrl + "\",\"imgUrl\":\"\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(count + 1, posts.size());
        CircleShareContent post = (CircleShareContent) posts.get(count);
        assertEquals("保吧", post.getTitle());
        assertEquals(ServerConfig.insUrl, post.getTargetUrl());

        Dialog before = ShadowDialog.getLatestDialog();
        // The qq type opens a share panel dialog instead of posting.
        exec("shareLink", "{\"type\":\"qq\",\"title\":\"保吧\",\"desc\":\"免费保险\",\"link\":\"" + ServerConfig.insUrl + "\",\"imgUrl\":\"\"}");
        assertNotEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
