/*
 * Base for form requests that resend themselves once after the server answers with error code 777.
 * It keeps the original pairs, url and listeners. On the first 777 it registers a ReloginListener
 * with LoginManager and asks for a fresh login instead of reporting the error, and that listener
 * puts this same request back on the queue. The resent request carries the session's current uid
 * and token: GET requests rebuild their query in getUrl, and POST requests get a new body from
 * encodeParamsWithFreshToken. A second 777 reports the error and logs out.
 */
package com.belritix.wxb.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.manager.LoginManager;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Token 失效自动登录
 */
public abstract class BaseAutoReloginRequest<T> extends BaseBodyRequest<T> {
    /**
     * Kept here because null is passed to the superclass, so errors reach the caller only through
     * notifyError.
     */
    private final Response.ErrorListener errorListener;
    private Response.Listener<T> successListener;
    private String url;
    /**
     * Counts relogins and is never reset, so one request object relogs at most maxRetries times.
     */
    private int retryCount = 0;
    private final int maxRetries = 1;
    private List<BasicNameValuePair> params;

    public BaseAutoReloginRequest(int method, String url, List<BasicNameValuePair> params,
                                  Response.Listener<T> listener,
                                  Response.ErrorListener errorListener) {
        // POST carries the pairs only in the body. GET carries them only in the url query, and its
        // body is null.
        super(method, buildRequestUrl(method, url, params), method == Method.GET ? null : encodeParams(params), listener, null);

        if (ServerConfig.isDebug)
            Log.d(tag, buildRequestUrl(method, url, params));

        this.params = params;
        this.url = url;
        this.successListener = listener;
        this.errorListener = errorListener;
    }

    private static String buildRequestUrl(int method, String url, List<BasicNameValuePair> params) {
        // Any method other than POST gets the pairs as a query string, for example url +
        // "?uid=5&token=t". A null or empty list leaves the url unchanged.
        if (method != Method.POST && params != null && params.size() != 0) {
            return url + "?" + encodeParams(params);
        }

        return url;
    }

    private static String encodeParams(List<BasicNameValuePair> params) {
        String encodedParams = null;
        if (params != null) {
            // Pairs are joined with & and UTF-8 percent-encoded. Null input returns null.
            encodedParams = URLEncodedUtils.format(params, "UTF-8");
            if (ServerConfig.isDebug) {
                Log.d("BaseAutoReloginTask", encodedParams);
            }
        }
        return encodedParams;
    }

    private void notifyError(VolleyError error) {
        // Nothing is delivered while isCanceled() returns true.
        if (errorListener != null && !isCanceled()) {
            errorListener.onErrorResponse(error);
        }
    }


    @Override
    public String getUrl() {
        // For POST the url stays as it was at construction. For other methods the query is rebuilt
        // on every call, so a re-queued request picks up the new token.
        if (getMethod() == Method.POST) {
            return super.getUrl();
        }

        String params = encodeParamsWithFreshToken();
        return TextUtils.isEmpty(params) ? url : url + "?" + params;
    }

    /**
     * Copies params with the token pair replaced by the session's current token. With no session
     * the token pair is dropped, and null params return null. The retry after a 777 carries the
     * session's uid and token first, also when the request was built logged out and had neither.
     */
    final String encodeParamsWithFreshToken() {
        String encodedParams = null;
        if (params != null) {
            List<BasicNameValuePair> newList = new LinkedList<>();
            UserInfo session = LoginManager.getInstance().getSession();
            // Example: pairs uid=5, token=old, x=1 after one retry, with session uid 5 and token
            // new, give uid=5&token=new&x=1.
            boolean relogged = retryCount > 0 && session != null;
            if (relogged) {
                newList.add(new BasicNameValuePair("uid", String.valueOf(session.getUid())));
                newList.add(new BasicNameValuePair("token", session.getToken()));
            }
            for (BasicNameValuePair p : params) {
                if (relogged && (p.getName().equals("uid") || p.getName().equals("token"))) {
                    continue;
                }
                // Before any retry only the token value is refreshed, and uid stays as it was
                // built.
                if (p.getName().equals("token")) {
                    UserInfo info = LoginManager.getInstance().getSession();
                    if (info != null) {
                        newList.add(new BasicNameValuePair("token", info.getToken()));
                    }
                } else {
                    newList.add(p);
                }
            }
            encodedParams = encodeParams(newList);
        }
        return encodedParams;
    }

    @Override
    public void deliverError(VolleyError error) {
        if (error instanceof ApiError) {
            if (((ApiError) error).getCode() == 777) {
                AnalyticsUtil.trackEvent(MyApplication.getAppContext(), "38");
                // Because maxRetries is 1, the first 777 raises retryCount to 1 and waits for the
                // relogin without delivering the error.
                if (retryCount < maxRetries) {
                    AnalyticsUtil.trackEvent(MyApplication.getAppContext(), "39");
                    retryCount++;
                    LoginManager manager = LoginManager.getInstance();
                    // The listener is registered before refreshLogin runs, so it is in place for
                    // the state change that call leads to.
                    manager.addLoginListener(new ReloginListener(this, manager));
                    manager.refreshLogin();
                    return;
                } else {
                    // Delivered first: logout cancels every request that needs a login, this one too.
                    notifyError(error);
                    LoginManager.getInstance().logout();
                    return;
                }
            }
        }
        notifyError(error);
    }
}
