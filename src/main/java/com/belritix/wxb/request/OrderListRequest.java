/*
 * Sends status, page and a fixed page size of 10 with the session's uid and token, and parses the
 * answer into a list of InsuranceOrder.
 */
package com.belritix.wxb.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.InsuranceOrder;
import com.belritix.wxb.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 订单列表: one page (10 orders, pn from 0) of the user's orders, filtered by status (0 all, 1 to
 * handle, 2 in service, 3 compensated).
 */
public class OrderListRequest extends BaseAutoReloginRequest<ArrayList<InsuranceOrder>> {

    public OrderListRequest(Context context, int status, int page, Response.Listener<ArrayList<InsuranceOrder>> listener,
                            Response.ErrorListener errorListener) {
        // status and page pass through unchecked, so a status outside 0 to 3 goes to the server as
        // it is.
        super(Method.GET, RequestUrlBuilder.buildAltUrl("app/UserApi/get_order_list"),
                buildParams(context, status, page), listener, errorListener);
    }

    private static List<BasicNameValuePair> buildParams(Context context, int status, int page) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        UserInfo session = LoginManager.getInstance().getSession();
        // Logged out, no uid or token is sent.
        if (session != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(session.getUid())));
            params.add(new BasicNameValuePair("token", session.getToken()));
        }
        params.add(new BasicNameValuePair("status", String.valueOf(status)));
        // pn counts from 0: page 0 holds orders 1 to 10.
        params.add(new BasicNameValuePair("pn", String.valueOf(page)));
        // Fixed at 10 rows a page, so page 2, the third page, starts at the 21st order.
        params.add(new BasicNameValuePair("page_count", "10"));
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<ArrayList<InsuranceOrder>> parseNetworkResponse(NetworkResponse response) {
        // TypeToken keeps ArrayList<InsuranceOrder> whole, so Gson builds InsuranceOrder elements.
        return parseResult(response, new TypeToken<ArrayList<InsuranceOrder>>() {}.getType(), true);
    }
}
