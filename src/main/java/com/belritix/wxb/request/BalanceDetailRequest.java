/*
 * Sends the session's uid and token with pn and page_count, and parses the result into a list of
 * CoinRecord.
 */
package com.belritix.wxb.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.CoinRecord;
import com.belritix.wxb.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 余额明细: one page (pn from 0, count rows) of the changes of the user's balance, newest first.
 */
public class BalanceDetailRequest extends BaseAutoReloginRequest<ArrayList<CoinRecord>> {

    public BalanceDetailRequest(Context context, int pn, int count, Response.Listener<ArrayList<CoinRecord>> listener,
                                Response.ErrorListener errorListener) {
        // pn and count go out as they are given, e.g. pn 2 with count 20 asks for the third page
        // of 20 rows; nothing checks for negative values.
        super(Method.GET, RequestUrlBuilder.buildAltUrl("app/UserApi/get_balance_detail"),
                buildParams(context, pn, count), listener, errorListener);
    }

    private static List<BasicNameValuePair> buildParams(Context context, int pn, int count) {
        // The LinkedList keeps the order of the adds: session values first, then paging, then the
        // common parameters.
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        UserInfo session = LoginManager.getInstance().getSession();
        // A null session leaves uid and token out.
        if (session != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(session.getUid())));
            params.add(new BasicNameValuePair("token", session.getToken()));
        }
        params.add(new BasicNameValuePair("pn", String.valueOf(pn)));
        params.add(new BasicNameValuePair("page_count", String.valueOf(count)));
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<ArrayList<CoinRecord>> parseNetworkResponse(NetworkResponse response) {
        // A fresh TypeToken subclass carries ArrayList<CoinRecord> to Gson, so each row becomes a
        // CoinRecord.
        return parseResult(response, new TypeToken<ArrayList<CoinRecord>>() {}.getType(), true);
    }
}
