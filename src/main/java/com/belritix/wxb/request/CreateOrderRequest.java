/*
 * Posts an order-creation call for an insurance item and turns the reply into an OrderInfo. The
 * constructor builds the form parameters from the current session and the arguments, and the base
 * request class sends them. parseNetworkResponse then decodes the body, checks the server error
 * code and maps the result object. Every failure reaches the error listener as a VolleyError.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 生成订单，返回订单基本信息，还有用于支付的请求数据
 */
public class CreateOrderRequest extends BaseAutoReloginRequest<OrderInfo> {

	private final static String LOG_TAG = CreateOrderRequest.class.getSimpleName();

	public CreateOrderRequest(Context context, String iid, long insuringStart, String insuringRange,
							  String cipid, Response.Listener<OrderInfo> listener,
							  Response.ErrorListener errorListener) {
		super(Method.POST, RequestUrlBuilder.buildAltUrl("app/OrderApi/create_submit"),
				buildParams(context, iid, insuringStart, insuringRange, cipid), listener, errorListener);
	}

	private static List<BasicNameValuePair> buildParams(Context context, String iid, long insuringStart,
														String insuringRange, String cipid) {
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

		UserInfo session = LoginManager.getInstance().getSession();
		// With no session, uid and token are left out entirely rather than sent empty.
		if (session != null) {
			params.add(new BasicNameValuePair("uid", String.valueOf(session.getUid())));
			params.add(new BasicNameValuePair("token", session.getToken()));
		}

		params.add(new BasicNameValuePair("iid", iid));

		// 毫秒转秒
		params.add(new BasicNameValuePair("insuringStart_T", String.valueOf(insuringStart / 1000)));
		// The start time added above is in whole seconds, truncated by integer division:
		// 1500000000999 ms becomes "1500000000".
		params.add(new BasicNameValuePair("insuringRange", insuringRange));

		// cipid is optional; a null or empty value leaves out the cipid[] key.
		if (!TextUtils.isEmpty(cipid)) {
			params.add(new BasicNameValuePair("cipid[]", cipid));
		}

		// Common parameters are appended last, after the call-specific ones.
		RequestUrlBuilder.appendCommonParams(context, params);
		return params;
	}

	@Override
	protected Response<OrderInfo> parseNetworkResponse(NetworkResponse response) {
		Response<OrderInfo> result;
		try {
			// Decodes with the charset named in the response headers, falling back to Volley's
			// default when none is named.
			String body = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			body = ErrorParser.normalizeResponse(body);
			if (ServerConfig.isDebug) {
				Log.d(LOG_TAG, body);
			}

			JsonParser jsonParser = new JsonParser();
			JsonObject jsonObj = jsonParser.parse(body).getAsJsonObject();
			ApiError error = ErrorParser.parseError(jsonObj);
			// A nonzero code makes the parsed ApiError itself the failure, so the error listener
			// gets the server's code instead of a ParseError.
			if (error.getCode() != 0) {
				result = Response.error(error);
			} else {
				Gson gson = new Gson();
				OrderInfo orderInfo = gson.fromJson(jsonObj.getAsJsonObject("result"), OrderInfo.class);
				// A missing or JSON null result makes Gson return null, which is reported as
				// ParseError.
				if (orderInfo == null) {
					result = Response.error(new ParseError());
				} else {
					result = Response.success(orderInfo, HttpHeaderParser.parseCacheHeaders(response));
				}
			}
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (Exception e) {
			// Any other failure, such as a body that is not a JSON object, is wrapped in
			// ParseError as well.
			result = Response.error(new ParseError(e));
		}
		return result;
	}
}
