package com.belritix.wxb.request;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * WeChat sign-in answer for WeixinLoginHelper: with WeChat's access token the server login
 * (WeixinLoginRequest) is queued, tagged with the helper; a failed sign-in goes to the helper's
 * error listener. Nothing happens once the helper is cancelled.
 */
class WeixinAuthListener implements SocializeListeners.UMAuthListener {

    final WeixinLoginHelper helper;

    WeixinAuthListener(WeixinLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA media) {
        if (helper.cancelled.get()) {
            return;
        }
        WeixinLoginRequest request = new WeixinLoginRequest(helper, helper.mContext, value.getString("access_token"));
        request.setTag(helper);
        helper.mRequestQueue.add(request);
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA media) {
        if (!helper.cancelled.get() && helper.mErrorListener != null) {
            helper.mErrorListener.onErrorResponse(new VolleyError(e));
        }
    }
}
