/*
 * Asks for one list of products, free or paid, with the session's identity when there is one, and
 * parses it into InsuranceProduct objects.
 */
package com.belritix.wxb.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.InsuranceProduct;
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
        // The session is read when the request is built, so a login after that still leaves this
        // request without uid and token.
        super(Method.GET, RequestUrlBuilder.buildAltUrl("app/InsApi/get_ins_list"),
                buildParams(context, free), listener, errorListener);
    }

    private static List<BasicNameValuePair> buildParams(Context context, boolean free) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        UserInfo session = LoginManager.getInstance().getSession();
        // Logged out, uid and token are left out and the products come without the user's orders.
        if (session != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(session.getUid())));
            params.add(new BasicNameValuePair("token", session.getToken()));
        }
        // true is sent as "1" and false as "0".
        params.add(new BasicNameValuePair("is_free", free ? "1" : "0"));
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<ArrayList<InsuranceProduct>> parseNetworkResponse(NetworkResponse response) {
        // The list type goes through TypeToken so that Gson builds each element as an
        // InsuranceProduct.
        return parseResult(response, new TypeToken<ArrayList<InsuranceProduct>>() {}.getType(), true);
    }
}
