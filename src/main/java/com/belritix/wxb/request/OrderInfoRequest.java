/*
 * Sends the insurance id, with uid and token when logged in, and parses the result as one
 * InsuranceProduct object.
 */
package com.belritix.wxb.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.InsuranceProduct;
import com.belritix.wxb.model.UserInfo;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 保险详情: the product an order is for, by its insurance id (iid).
 */
public class OrderInfoRequest extends BaseAutoReloginRequest<InsuranceProduct> {

    public OrderInfoRequest(Context context, String insuranceId, Response.Listener<InsuranceProduct> listener,
                            Response.ErrorListener errorListener) {
        // All parameters are built before super runs, from the session as it stands at
        // construction.
        super(Method.GET, RequestUrlBuilder.buildAltUrl("app/InsApi/get_ins_detail"),
                buildParams(context, insuranceId), listener, errorListener);
    }

    private static List<BasicNameValuePair> buildParams(Context context, String insuranceId) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        UserInfo session = LoginManager.getInstance().getSession();
        // Logged out, the request carries only iid and the common parameters.
        if (session != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(session.getUid())));
            params.add(new BasicNameValuePair("token", session.getToken()));
        }
        // The id is sent as given; nothing here checks it for null or empty.
        params.add(new BasicNameValuePair("iid", insuranceId));
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<InsuranceProduct> parseNetworkResponse(NetworkResponse response) {
        // A plain class is enough here because InsuranceProduct has no type parameters; single
        // objects pass false and lists pass true.
        return parseResult(response, InsuranceProduct.class, false);
    }
}
