/*
 * Loads the detail of one insurance order by its order id for the current user. The constructor
 * builds GET parameters and the base request sends them. parseNetworkResponse checks the server
 * code before mapping the result object to an InsuranceOrder, and any error goes to the error
 * listener.
 */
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
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.InsuranceOrder;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 根据订单order_id获取保单详情
 */
public class OrderDetailRequest extends BaseAutoReloginRequest<InsuranceOrder> {

	private final static String LOG_TAG = OrderDetailRequest.class.getSimpleName();

	public OrderDetailRequest(Context context, String orderId, Response.Listener<InsuranceOrder> listener,
							  Response.ErrorListener errorListener) {
		super(Method.GET, RequestUrlBuilder.buildAltUrl("app/UserApi/app_get_order_std_detail_by_order_id"),
				buildParams(context, orderId), listener, errorListener);
	}

	private static List<BasicNameValuePair> buildParams(Context context, String orderId) {
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

		UserInfo session = LoginManager.getInstance().getSession();
		// The session's uid and token are added only when someone is logged in.
		if (session != null) {
			params.add(new BasicNameValuePair("uid", String.valueOf(session.getUid())));
			params.add(new BasicNameValuePair("token", session.getToken()));
		}

		// orderId is passed through without any check.
		params.add(new BasicNameValuePair("order_id", orderId));
		RequestUrlBuilder.appendCommonParams(context, params);
		return params;
	}

	@Override
	protected Response<InsuranceOrder> parseNetworkResponse(NetworkResponse response) {
		Response<InsuranceOrder> result;
		try {
			String body = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// Normalized before parsing, in the same way as the other requests in this package.
			body = ErrorParser.normalizeResponse(body);
			if (ServerConfig.isDebug) {
				Log.d(LOG_TAG, body);
			}

			JsonParser jsonParser = new JsonParser();
			JsonObject jsonObj = jsonParser.parse(body).getAsJsonObject();
			ApiError error = ErrorParser.parseError(jsonObj);
			// A nonzero code delivers the server's ApiError rather than a parse failure.
			if (error.getCode() != 0) {
				result = Response.error(error);
			} else {
				Gson gson = new Gson();
				InsuranceOrder orderDetail = gson.fromJson(jsonObj.getAsJsonObject("result"), InsuranceOrder.class);
				// A missing or JSON null result object leads to a ParseError instead of a null
				// success.
				if (orderDetail == null) {
					result = Response.error(new ParseError());
				} else {
					result = Response.success(orderDetail, HttpHeaderParser.parseCacheHeaders(response));
				}
			}
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (Exception e) {
			// Other exceptions, for example a non-object body, end as ParseError with the cause
			// kept.
			result = Response.error(new ParseError(e));
		}
		return result;
	}
}
