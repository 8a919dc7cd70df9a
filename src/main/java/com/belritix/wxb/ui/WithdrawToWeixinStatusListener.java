/*
 * Error handler for a Weixin withdrawal: it hides the keyboard from the amount field and toasts
 * the parsed message.
 */
package com.belritix.wxb.ui;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ApiError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.KeyboardUtils;

class WithdrawToWeixinStatusListener implements Response.ErrorListener {

	final WithdrawToWeixinFragment fragment;

	WithdrawToWeixinStatusListener(WithdrawToWeixinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		KeyboardUtils.hideKeyboard(fragment.context, fragment.amountInput);

		ApiError error = ErrorParser.parse(volleyError);
		CommonUtils.showToast(fragment.context, error.getMessage());
		// Only error code 111 goes further: fragment.formatDate formats its detail and, if the
		// result is not empty, balanceView becomes visible and shows it as the last withdrawal
		// date.
		if (error.getCode() == 111) {
			String validDate = fragment.formatDate(error.getDetail());
			if (!TextUtils.isEmpty(validDate)) {
				fragment.balanceView.setVisibility(View.VISIBLE);
				fragment.balanceView.setText("上次提现日期:" + validDate);
			}
		}
	}
}
