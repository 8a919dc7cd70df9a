/*
 * Holds a payment outcome code and an optional message. When no message was given, it supplies a
 * fixed default text for each known code. The payment code builds these and hands them to a
 * PayCallback.
 */
package com.belritix.wxb.pay;

import android.text.TextUtils;

public class PayResult {

	public final static int CODE_SUCCESS = 0;
	public final static int CODE_UNKNOWN = 1;
	public final static int CODE_ALIPAY_NOT_INSTALL = 2;
	public final static int CODE_WECHAT_NOTINSTALL = 3;
	public final static int CODE_PARAM_ERROR = 4;
	public final static int CODE_CONFIRMING = 5;
	public final static int CODE_CANCELED = 7;
	public final static int CODE_DISCONNECT = 8;
	public final static int CODE_SERVER_ERROR = 9;

	private String message;
	/**
	 * Defaults to CODE_SUCCESS, so the no-argument constructor means success.
	 */
	private int code = 0;

	public PayResult() {
	}

	public PayResult(int code) {
		setResult(code, null);
	}

	public PayResult(int code, String message) {
		setResult(code, message);
	}

	public int getCode() {
		return code;
	}

	public void setResult(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getMessage() {
		// Fills in and caches the default on the first call when the message is null or empty. A
		// code with no case here, such as 6, keeps the message as it was given.
		if (TextUtils.isEmpty(message)) {
			switch (code) {
				case CODE_SUCCESS:
					message = "支付成功";
					break;
				case CODE_ALIPAY_NOT_INSTALL:
					message = "手机上未安装支付宝";
					break;
				case CODE_WECHAT_NOTINSTALL:
					message = "手机上未安装微信";
					break;
				case CODE_PARAM_ERROR:
					message = "调用参数错误";
					break;
				case CODE_CONFIRMING:
					message = "支付请求已提交，正在确认";
					break;
				case CODE_CANCELED:
					message = "取消支付";
					break;
				case CODE_DISCONNECT:
					message = "无法连接网络";
					break;
				case CODE_SERVER_ERROR:
					message = "服务器错误";
					break;
				case CODE_UNKNOWN:
					message = "支付过程中发生未知错误";
					break;
			}
		}
		return message;
	}
}
