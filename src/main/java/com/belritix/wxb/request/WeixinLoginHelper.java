/*
 * Drives a Weixin sign-in. login starts the social SDK's OAuth flow with a WeixinAuthListener
 * bound to this helper, and the helper keeps the context, callbacks and shared Volley queue for
 * later steps. buildLoginQuery turns a token into the query string for the register endpoint.
 * cancel sets a flag and drops queued requests tagged with this helper.
 */
package com.belritix.wxb.request;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.belritix.wxb.MyApplication;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class WeixinLoginHelper {

    Context mContext;
    Response.Listener<LoginResult> mCallback;
    Response.ErrorListener mErrorListener;
    RequestQueue mRequestQueue;
    /**
     * Becomes true in cancel, and nothing in this class ever resets it.
     */
    AtomicBoolean cancelled = new AtomicBoolean(false);
    String mToken;

    public WeixinLoginHelper(Context context, Response.Listener<LoginResult> callback,
                             Response.ErrorListener errorListener) {
        mContext = context;
        mCallback = callback;
        mErrorListener = errorListener;
        mRequestQueue = MyApplication.getRequestQueue();


    }

    static String buildLoginQuery(Context context, String token) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("zxtype", "phone"));
        params.add(new BasicNameValuePair("token", token));
        RequestUrlBuilder.appendCommonParams(context, params);
        return URLEncodedUtils.format(params, "UTF-8");
    }

    private void startWeixinAuth() {
        // A new handler is created and registered with the SDK on every login call.
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
        UMWXHandler wxHandler = new UMWXHandler(mContext, "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();
        // 获取微信平台的登录授权
        mController.doOauthVerify(mContext,
                SHARE_MEDIA.WEIXIN,
                new WeixinAuthListener(this));
    }


    public void login() {
        startWeixinAuth();
    }

    public void cancel() {
        cancelled.set(true);
        // cancelAll(this) removes only requests whose tag is this helper, so a request is
        // cancelled here only if it was tagged with it.
        if (mRequestQueue != null)
            mRequestQueue.cancelAll(this);
    }


}
