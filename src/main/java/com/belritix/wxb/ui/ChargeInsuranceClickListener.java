/*
 * A click on the bound view reloads the product list through ChargeInsuranceFragment.loadData().
 */
package com.belritix.wxb.ui;

import android.view.View;

class ChargeInsuranceClickListener implements View.OnClickListener {

	final ChargeInsuranceFragment fragment;

	ChargeInsuranceClickListener(ChargeInsuranceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadData();
	}
}
