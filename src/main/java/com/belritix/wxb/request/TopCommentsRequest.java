/*
 * Loads the pinned comments of one insurance item and marks each returned Comment as pinned.
 * Parameters go into the GET URL, so no body is passed. parseNetworkResponse checks the server
 * code, maps result.list through a TypeToken and flags every element before delivering the list.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belritix.wxb.model.Comment;
import com.belritix.wxb.model.ServerConfig;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 置顶评论
 */
public class TopCommentsRequest extends BaseBodyRequest<ArrayList<Comment>> {

	private final static String LOG_TAG = TopCommentsRequest.class.getSimpleName();

	public TopCommentsRequest(Context context, String iid, Response.Listener<ArrayList<Comment>> listener,
							  Response.ErrorListener errorListener) {
		// The body is null because all parameters are carried in the URL.
		super(Method.GET, buildUrl(context, iid), null, listener, errorListener);
	}

	private static String buildUrl(Context context, String iid) {
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

		// 保险ID
		params.add(new BasicNameValuePair("iid", iid));
		RequestUrlBuilder.appendCommonParams(context, params);
		// The query carries only iid and the common parameters, with no uid or token.
		return RequestUrlBuilder.buildAltUrlWithParams("app/InsApi/get_top_comments", params);
	}

	@Override
	protected Response<ArrayList<Comment>> parseNetworkResponse(NetworkResponse response) {
		Response<ArrayList<Comment>> result;
		try {
			String body = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			body = ErrorParser.normalizeResponse(body);
			if (ServerConfig.isDebug) {
				Log.d(LOG_TAG, body);
			}

			JsonParser jsonParser = new JsonParser();
			JsonObject jsonObj = jsonParser.parse(body).getAsJsonObject();
			ApiError error = ErrorParser.parseError(jsonObj);
			// A nonzero code delivers the server's ApiError and skips the list.
			if (error.getCode() != 0) {
				result = Response.error(error);
			} else {
				Gson gson = new Gson();
				JsonArray resultObj = jsonObj.getAsJsonObject("result").getAsJsonArray("list");
				// The TypeToken subclass keeps the Comment element type, which Gson needs for a
				// generic list.
				ArrayList<Comment> list = gson.fromJson(resultObj, new TopCommentsTypeToken(this).getType());
				if (list == null) {
					result = Response.error(new ParseError());
				} else {
					// setTop(true) is applied on the client to every element; an empty list passes
					// through unchanged as a success.
					for (Comment item : list) {
						item.setTop(true);
					}
					result = Response.success(list, HttpHeaderParser.parseCacheHeaders(response));
				}
			} // end of if-else
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (Exception e) {
			// A missing result or list object, or a malformed body, ends here as ParseError.
			result = Response.error(new ParseError(e));
		}
		return result;
	}
}
