/*
 * Starts a WeChat payment for a prepay id and later turns the SDK response into a PayResult. The
 * result goes to the callback saved by pay, and only one callback is held at a time, so each pay
 * must be matched by its onResp.
 */
package com.belritix.wxb.pay;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WeChatPay {

	private final static String LOG_TAG = WeChatPay.class.getSimpleName();

	public static int TYPE_APP = 0;
	public static int TYPE_WEB = 1;

	private static WeChatPay instance;

	public static WeChatPay getInstance() {
		if (instance == null) {
			instance = new WeChatPay();
		}
		return instance;
	}

	private PayCallback callback;

	public void pay(Context context, String prepayId, PayCallback callback) {
		// Stored before sending so that onResp, called later, can reach it; a second pay replaces
		// a pending callback.
		this.callback = callback;
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp("YOUR_WECHAT_APP_ID");
		try {
			api.sendReq(PayReqBuilder.build(prepayId));
		} catch (Exception e) {
			Log.e(LOG_TAG, e.toString());
			if (this.callback != null) {
				// Any exception while building or sending the request is reported as WeChat not
				// installed.
				this.callback.onResult(new PayResult(PayResult.CODE_WECHAT_NOTINSTALL));
			}
		}
	}

	public void onResp(BaseResp resp) {
		if (resp.errCode == 0) {
			// 支付成功
			if (callback != null) {
				callback.onResult(new PayResult(PayResult.CODE_SUCCESS, null));
			}
		} else if (resp.errCode == -1) {
			if (callback != null) {
				// Error code -1 is passed on as code 6 with the SDK's error text.
				callback.onResult(new PayResult(6, resp.errStr));
			}
		} else if (resp.errCode == -2) {
			if (callback != null) {
				callback.onResult(new PayResult(PayResult.CODE_CANCELED, null));
			}
		}
		// Cleared after every response, including codes with no branch, so one pay gets at most
		// one result from onResp.
		callback = null;
	}
}
