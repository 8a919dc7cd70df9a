package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory, WeChat pay being a billing service out of reach.
 * sendReq(PayReq) answers as WeChat does, by starting the app's <package>.wxapi.WXPayEntryActivity
 * with the answer in the extras "wxapi_errcode" and "wxapi_prepayid"; handleIntent reads them back
 * into a PayResp for the handler. The answer is unpaid (-2, cancelled) unless a test has called
 * setNextPayPaid().
 */
public class WXAPIFactory {

	private static final String EXTRA_ERR_CODE = "wxapi_errcode";
	private static final String EXTRA_PREPAY_ID = "wxapi_prepayid";

	private static volatile boolean nextPayPaid;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	/** For tests only: the next PayReq is answered paid (0). Nothing in the app may call it. */
	public static void setNextPayPaid() {
		nextPayPaid = true;
	}

	private static class Api implements IWXAPI {

		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		/** Answers always go to this app's package, so there is nothing to register. */
		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!(req instanceof PayReq)) {
				return false;
			}
			boolean paid = nextPayPaid;
			nextPayPaid = false;
			String pkg = context.getPackageName();
			Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
					.putExtra(EXTRA_ERR_CODE, paid ? 0 : -2)
					.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
			resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
			handler.onResp(resp);
			return true;
		}
	}
}
