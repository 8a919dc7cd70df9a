/*
 * Fetches one page of system messages for the current user as a list. The constructor builds GET
 * parameters for the page number, page size and message type, and the base request sends them.
 * parseNetworkResponse reads result.list and maps it through a TypeToken so the element type is
 * kept. Server error codes and malformed replies both reach the error listener.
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
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.SystemMessage;
import com.belritix.wxb.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 消息列表
 */
public class MessageListRequest extends BaseAutoReloginRequest<ArrayList<SystemMessage>> {

	private final static String LOG_TAG = MessageListRequest.class.getSimpleName();

	public MessageListRequest(Context context, int pn, int count, Response.Listener<ArrayList<SystemMessage>> listener,
							  Response.ErrorListener errorListener) {
		super(Method.GET, RequestUrlBuilder.buildAltUrl("app/UserApi/get_messages"),
				buildParams(context, pn, count), listener, errorListener);
	}

	private static List<BasicNameValuePair> buildParams(Context context, int pn, int count) {
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

		UserInfo session = LoginManager.getInstance().getSession();
		// uid and token go out only when a session exists.
		if (session != null) {
			params.add(new BasicNameValuePair("uid", String.valueOf(session.getUid())));
			params.add(new BasicNameValuePair("token", session.getToken()));
		}

		params.add(new BasicNameValuePair("page_count", String.valueOf(count)));
		// pn and page_count are sent exactly as given, with no range check here.
		params.add(new BasicNameValuePair("pn", String.valueOf(pn)));
		// The message kind is fixed to "sys", so this request asks only for that kind.
		params.add(new BasicNameValuePair("msg_type", "sys"));

		RequestUrlBuilder.appendCommonParams(context, params);
		return params;
	}

	@Override
	protected Response<ArrayList<SystemMessage>> parseNetworkResponse(NetworkResponse response) {
		Response<ArrayList<SystemMessage>> result;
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
			// On a nonzero server code, the ApiError is delivered as is and the list is never
			// read.
			if (error.getCode() != 0) {
				result = Response.error(error);
			} else {
				Gson gson = new Gson();
				// A missing result object makes getAsJsonObject return null, and the next call
				// throws; that is caught below as ParseError. A missing list passes null to Gson,
				// which returns null.
				JsonArray resultObj = jsonObj.getAsJsonObject("result").getAsJsonArray("list");
				// The TypeToken subclass keeps the full ArrayList<SystemMessage> type, which a
				// class literal would lose to erasure.
				ArrayList<SystemMessage> list = gson.fromJson(resultObj, new MessageListTypeToken(this).getType());

				if (list == null) {
					result = Response.error(new ParseError());
				} else {
					// An empty list counts as success, not as an error.
					result = Response.success(list, HttpHeaderParser.parseCacheHeaders(response));
				}
			} // end of if-else
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (Exception e) {
			// Any runtime failure during parsing becomes a ParseError wrapping the cause.
			result = Response.error(new ParseError(e));
		}
		return result;
	}
}
