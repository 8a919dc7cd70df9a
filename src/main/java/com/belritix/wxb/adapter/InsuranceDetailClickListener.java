/*
 * Click handler for a flash-sale row's buy area. It reports an analytics event with the product id
 * and name, then calls the adapter's openDetailPage with the id it captured when the row was
 * bound.
 */
package com.belritix.wxb.adapter;

import android.view.View;

import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.InsuranceProduct;

class InsuranceDetailClickListener implements View.OnClickListener {
	final InsuranceAdapter outer;
	final String insuranceId;
	final InsuranceProduct insurance;

	InsuranceDetailClickListener(InsuranceAdapter outer, String insuranceId,
			InsuranceProduct insurance) {
		this.outer = outer;
		this.insuranceId = insuranceId;
		this.insurance = insurance;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtil.trackEventKVs(outer.context,
				"3", "insuranceId",
				insuranceId, "insuranceName", insurance.getName());

		outer.openDetailPage(insuranceId);
	}
}
