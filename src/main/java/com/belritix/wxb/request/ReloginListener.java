/*
 * One-shot LoginManager listener that puts a request back on the Volley queue after a relogin
 * attempt, refreshing the request's body first when it is a POST.
 */
package com.belritix.wxb.request;

import android.util.Log;

import com.android.volley.Request;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.manager.LoginStateListener;

class ReloginListener implements LoginStateListener {
    final BaseAutoReloginRequest request;
    final LoginManager manager;

    ReloginListener(BaseAutoReloginRequest request, LoginManager manager) {
        this.request = request;
        this.manager = manager;
    }

    @Override
    public void onStateChanged(ApiResult result) {
        // The listener is removed first so that later login changes do not re-queue the request
        // again.
        manager.removeLoginListener(this);
        if (request.isCanceled()) {
            return;
        }
        if (request.getMethod() == Request.Method.POST) {
            // A POST body is a fixed string, so the token has to be rewritten here. GET picks up
            // the new token in getUrl.
            request.setBody(request.encodeParamsWithFreshToken());
            if (ServerConfig.isDebug)
                Log.d(request.tag, request.encodeParamsWithFreshToken());
        }
        MyApplication.getRequestQueue().add(request);
    }
}
