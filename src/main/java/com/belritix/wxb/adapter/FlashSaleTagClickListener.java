/*
 * Click handler for a flash-sale tag. It reports an analytics event carrying the product id and
 * name, then opens the product's detail page through the adapter it was built with.
 */
package com.belritix.wxb.adapter;

import android.view.View;

import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.InsuranceProduct;

class FlashSaleTagClickListener implements View.OnClickListener {
	final InsuranceAdapter outer;
	final String insuranceId;
	final InsuranceProduct insurance;

	FlashSaleTagClickListener(InsuranceAdapter outer, String insuranceId,
			InsuranceProduct insurance) {
		this.outer = outer;
		this.insuranceId = insuranceId;
		this.insurance = insurance;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtil.trackEventKVs(outer.context,
				"46", "insuranceId",
				insuranceId, "insuranceName", insurance.getName());

		outer.openDetailPage(insuranceId);
	}
}
