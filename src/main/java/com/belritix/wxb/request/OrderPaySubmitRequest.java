/*
 * Submits payment for an order to the alternate API host, sending the coin and coupon amounts, the
 * amount still to pay and a pay channel. It returns a PrepayResult holding the prepay id.
 * Parameters are fixed when the request is constructed. The reply is accepted only when its error
 * code is 0 and its "result" object maps to a non-null PrepayResult.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.pay.WeChatPay;
import com.belritix.wxb.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class OrderPaySubmitRequest extends BaseAutoReloginRequest<PrepayResult> {

    public OrderPaySubmitRequest(Context context, String orderId, int payType, float usedRcoin,
                                 float usedCoupon, int needPay, Response.Listener<PrepayResult> listener,
                                 Response.ErrorListener errorListener) {
        super(Request.Method.POST, RequestUrlBuilder.buildAltUrl("app/OrderApi/app_order_pay_submit"),
                buildParams(context, orderId, payType, usedRcoin, usedCoupon, needPay), listener, errorListener);
    }

    /**
     * orderId is added unconditionally, so even a null orderId produces an order_id pair. need_pay
     * is sent as a plain integer string, so 1250 becomes "1250", while the two float amounts go
     * through formatPrice. Session keys are left out when no one is logged in.
     */
    private static List<BasicNameValuePair> buildParams(Context context, String orderId, int payType,
                                                        float usedRcoin, float usedCoupon, int needPay) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        UserInfo user = LoginManager.getInstance().getSession();
        if (user != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(user.getUid())));
            params.add(new BasicNameValuePair("token", user.getToken()));
        }
        params.add(new BasicNameValuePair("order_id", orderId));
        // use_vcoin carries usedCoupon and use_rcoin carries usedRcoin, both formatted by
        // CommonUtils.formatPrice.
        params.add(new BasicNameValuePair("use_vcoin", CommonUtils.formatPrice(usedCoupon)));
        params.add(new BasicNameValuePair("use_rcoin", CommonUtils.formatPrice(usedRcoin)));
        params.add(new BasicNameValuePair("need_pay", String.valueOf(needPay)));
        // Only TYPE_APP and TYPE_WEB set pay_type, so any other payType sends the request without
        // that key.
        if (payType == WeChatPay.TYPE_APP) {
            params.add(new BasicNameValuePair("pay_type", "alipay"));
        } else if (payType == WeChatPay.TYPE_WEB) {
            params.add(new BasicNameValuePair("pay_type", "wechatpay"));
        }
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<PrepayResult> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            json = ErrorParser.normalizeResponse(json);
            // Logs under the inherited tag field rather than a constant declared in this class.
            if (ServerConfig.isDebug) Log.d(tag, json);

            JsonObject object = new JsonParser().parse(json).getAsJsonObject();

            ApiError error = ErrorParser.parseError(object);
            if (error.getCode() != 0) {
                return Response.error(error);
            }

            // A missing "result" gives null here and ends as ParseError. A reply with a nonzero
            // error code has already returned above and never reaches this line.
            PrepayResult resultObj = new Gson().fromJson(object.getAsJsonObject("result"), PrepayResult.class);
            if (resultObj == null) {
                return Response.error(new ParseError());
            }
            return Response.success(resultObj, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            // Any other exception, including a non-object root or a "result" that is not an
            // object, becomes ParseError, so the error listener never receives a raw exception.
            return Response.error(new ParseError(e));
        }
    }
}
