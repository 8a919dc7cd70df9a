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
import com.google.gson.reflect.TypeToken;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.InsuranceProduct;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 保险列表: the free products ("0元抢") or the paid ones ("精品"). Logged in, each product carries
 * the user's orders of it.
 */
public class ChargeInsuranceListRequest extends BaseAutoReloginRequest<ArrayList<InsuranceProduct>> {

    public ChargeInsuranceListRequest(Context context, boolean free, Response.Listener<ArrayList<InsuranceProduct>> listener,
                                      Response.ErrorListener errorListener) {
        super(Method.GET, RequestUrlBuilder.buildAltUrl("app/InsApi/get_ins_list"),
                buildParams(context, free), listener, errorListener);
    }

    private static List<BasicNameValuePair> buildParams(Context context, boolean free) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        UserInfo session = LoginManager.getInstance().getSession();
        if (session != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(session.getUid())));
            params.add(new BasicNameValuePair("token", session.getToken()));
        }
        params.add(new BasicNameValuePair("is_free", free ? "1" : "0"));
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<ArrayList<InsuranceProduct>> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = ErrorParser.normalizeResponse(new String(response.data, HttpHeaderParser.parseCharset(response.headers)));
            if (ServerConfig.isDebug) Log.d(tag, body);
            JsonObject root = new JsonParser().parse(body).getAsJsonObject();
            ApiError error = ErrorParser.parseError(root);
            if (error.getCode() != 0) {
                return Response.error(error);
            }
            ArrayList<InsuranceProduct> list = new Gson().fromJson(root.getAsJsonObject("result").getAsJsonArray("list"),
                    new TypeToken<ArrayList<InsuranceProduct>>() {}.getType());
            return list == null ? Response.<ArrayList<InsuranceProduct>>error(new ParseError())
                    : Response.success(list, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
