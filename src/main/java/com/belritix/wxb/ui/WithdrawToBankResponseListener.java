/*
 * Handles a successful bank withdrawal: queues an InsuredProfileRequest with null listeners, opens
 * WithdrawToBankSuccessActivity with the amount under "extra_with_draw_money", then finishes the
 * fragment's host activity so that only the success screen remains.
 */
package com.belritix.wxb.ui;

import android.content.Intent;

import com.android.volley.Response;
import com.belritix.wxb.request.InsuredProfileRequest;

class WithdrawToBankResponseListener implements Response.Listener<Void> {

	final WithdrawToBankFragment fragment;

	final float amount;

	WithdrawToBankResponseListener(WithdrawToBankFragment fragment, float amount) {
		this.fragment = fragment;
		this.amount = amount;
	}

	@Override
	public void onResponse(Void response) {
		fragment.requestQueue.add(new InsuredProfileRequest(fragment.context, null, null));

		Intent intent = new Intent(fragment.context,
				WithdrawToBankSuccessActivity.class);
		intent.putExtra("extra_with_draw_money", amount);
		fragment.startActivity(intent);
		fragment.getActivity().finish();
	}
}
