package com.belritix.wxb.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.belritix.wxb.pay.WeChatPay;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Where WeChat answers a pay request: the answer goes to WeChatPay, which tells the payer.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		WeChatPay.getInstance().onResp(resp);
		finish();
	}
}
