/*
 * Handles the Weixin withdrawal reply: a null result counts as completed, and a result that
 * carries a cash code goes to the fragment's WithdrawResultCallback.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.belritix.wxb.request.CashCodeResult;
import com.belritix.wxb.request.InsuredProfileRequest;

class WithdrawToWeixinResponseListener implements Response.Listener<CashCodeResult>{

	final WithdrawToWeixinFragment fragment;
	
	final float amount;

	WithdrawToWeixinResponseListener(WithdrawToWeixinFragment fragment, float amount) {
		this.fragment = fragment;
		this.amount = amount;
	}

	@Override
	public void onResponse(CashCodeResult response) {
		// On a null result it opens the success screen with the amount, queues a profile refresh,
		// then finishes the host activity. A non-null result with an empty cash code, or with no
		// listener set, is ignored.
		if(response == null){
			Intent intent = new Intent(fragment.context, WithdrawToWeixinSuccessActivity.class);
			intent.putExtra("extra_with_draw_money", amount);
			fragment.startActivity(intent);
			
			fragment.requestQueue.add(new InsuredProfileRequest(fragment.context, null, null));
			fragment.getActivity().finish();
		}else if (!TextUtils.isEmpty(response.getCashCode()) && fragment.listener != null) {
			fragment.listener.handleWithdrawResult(response);
		}
	}
}
