/*
 * Sends the product id and page number with the common parameters and parses the answer into a
 * list of Comment.
 */
package com.belritix.wxb.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.belritix.wxb.model.Comment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 评论: a page (20 comments, pn from 0) of a product's comments, newest first.
 */
public class CommentListRequest extends BaseAutoReloginRequest<ArrayList<Comment>> {

    public CommentListRequest(Context context, String iid, int page, Response.Listener<ArrayList<Comment>> listener,
                              Response.ErrorListener errorListener) {
        super(Method.GET, RequestUrlBuilder.buildAltUrl("app/InsApi/get_comments"),
                buildParams(context, iid, page), listener, errorListener);
    }

    private static List<BasicNameValuePair> buildParams(Context context, String iid, int page) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // No uid or token is added even when a session exists, so the list is asked for the same
        // way whether the user is logged in or out.
        params.add(new BasicNameValuePair("iid", iid));
        // No page size is sent, so the 20 per page is the server's choice and pn 1 starts at the
        // 21st comment.
        params.add(new BasicNameValuePair("pn", String.valueOf(page)));
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<ArrayList<Comment>> parseNetworkResponse(NetworkResponse response) {
        // Parsed as a list through TypeToken.
        return parseResult(response, new TypeToken<ArrayList<Comment>>() {}.getType(), true);
    }
}
