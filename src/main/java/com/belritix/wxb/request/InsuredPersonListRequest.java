/*
 * Sends only the session's uid and token plus the common parameters, with no paging, and parses
 * the answer as a list of InsuredPerson.
 */
package com.belritix.wxb.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.InsuredPerson;
import com.belritix.wxb.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 常用被保人: the user's insured persons.
 */
public class InsuredPersonListRequest extends BaseAutoReloginRequest<ArrayList<InsuredPerson>> {

    public InsuredPersonListRequest(Context context, Response.Listener<ArrayList<InsuredPerson>> listener,
                                    Response.ErrorListener errorListener) {
        // The session is read once, in this constructor, and nothing else picks the user, so the
        // list belongs to whoever was logged in at that moment.
        super(Method.GET, RequestUrlBuilder.buildAltUrl("app/UserApi/app_get_common_insured_person_by_uid"),
                buildParams(context), listener, errorListener);
    }

    private static List<BasicNameValuePair> buildParams(Context context) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        UserInfo session = LoginManager.getInstance().getSession();
        // With no session, only the common parameters are sent and nothing names a user.
        if (session != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(session.getUid())));
            params.add(new BasicNameValuePair("token", session.getToken()));
        }
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<ArrayList<InsuredPerson>> parseNetworkResponse(NetworkResponse response) {
        // TypeToken keeps the generic element type, so Gson fills InsuredPerson objects rather
        // than maps.
        return parseResult(response, new TypeToken<ArrayList<InsuredPerson>>() {}.getType(), true);
    }
}
