/*
 * Posts an order id, the rcoin and vcoin amounts and an optional pay type, then parses the reply's
 * result object into an OrderPriceResult. Parameters come from the session at construction time;
 * when no session exists, uid and token are left out but the request is still built. Unlike the
 * insured-profile and user-profile requests, a success without a result object is turned into a
 * ParseError, so the listener never receives null.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.belritix.wxb.pay.WeChatPay;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.util.CommonUtils;

public class OrderPriceAskRequest extends BaseAutoReloginRequest<OrderPriceResult> {

    public OrderPriceAskRequest(Context context,
                                String order_id,
                                int pay_type,
                                float use_rcoin,
                                float use_vcoin,
                                Response.Listener<OrderPriceResult> listener,
                                Response.ErrorListener errorListener) {

        super(Method.POST,
                RequestUrlBuilder.buildAltUrl("app/OrderApi/app_order_price_ask"),
                buildParams(context, order_id, pay_type, use_rcoin, use_vcoin),
                listener, errorListener);
    }

    private static List<BasicNameValuePair> buildParams(Context context, String order_id, int pay_type, float use_rcoin, float use_vcoin) {
        List<BasicNameValuePair> params = new LinkedList<>();
        UserInfo user = LoginManager.getInstance().getSession();
        if (user != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(user.getUid())));
            params.add(new BasicNameValuePair("token", user.getToken()));
        }
        params.add(new BasicNameValuePair("order_id", order_id));

        // Both amounts are formatted by CommonUtils.formatPrice rather than Float.toString. vcoin
        // is added before rcoin, although the constructor takes them the other way round.
        params.add(new BasicNameValuePair("use_vcoin", CommonUtils.formatPrice(use_vcoin)));
        params.add(new BasicNameValuePair("use_rcoin", CommonUtils.formatPrice(use_rcoin)));
        // Only WeChatPay.TYPE_APP and TYPE_WEB add a pay_type field; any other value sends none.
        if(pay_type == WeChatPay.TYPE_APP)
            params.add(new BasicNameValuePair("pay_type", "alipay"));
        else if(pay_type == WeChatPay.TYPE_WEB)
            params.add(new BasicNameValuePair("pay_type", "wechatpay"));
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<OrderPriceResult> parseNetworkResponse(NetworkResponse response) {
        Response<OrderPriceResult> result;
        try {
            String resultJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            final String decode = ErrorParser.normalizeResponse(resultJson);

            if (ServerConfig.isDebug)
                Log.d(tag, decode);

            JsonObject asJsonObject = new JsonParser().parse(decode).getAsJsonObject();
            ApiError error = ErrorParser.parseError(asJsonObject);
            if (error.getCode() != 0) {
                result = Response.error(error);
            } else {
                Gson gson = new Gson();
                // A missing result makes getAsJsonObject return null and Gson then return null,
                // which the check below reports as a ParseError with no cause; a result that is
                // not an object throws instead.
                OrderPriceResult obj = gson.fromJson(asJsonObject.getAsJsonObject("result"), OrderPriceResult.class);
                if (obj != null) {
                    result = Response.success(obj, HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    result = Response.error(new ParseError());
                }
            }

        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
