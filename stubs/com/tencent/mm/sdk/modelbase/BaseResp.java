package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp: WeChat's answer. errCode 0 is success, -2 cancelled
 * (as pay/WeChatPay reads them).
 */
public abstract class BaseResp {
	public int errCode;
	public String errStr;
}
