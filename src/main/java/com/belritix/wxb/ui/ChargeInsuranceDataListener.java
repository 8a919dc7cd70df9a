/*
 * Fills ChargeInsuranceFragment's product list from a successful load and switches the fragment to
 * its data or no-network status.
 */
package com.belritix.wxb.ui;

import java.util.ArrayList;

import com.android.volley.Response;
import com.belritix.wxb.model.InsuranceProduct;
import com.belritix.wxb.model.LoadStatus;

class ChargeInsuranceDataListener implements Response.Listener<ArrayList<InsuranceProduct>> {

	final ChargeInsuranceFragment fragment;

	ChargeInsuranceDataListener(ChargeInsuranceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ArrayList<InsuranceProduct> response) {
		// Only an empty response while nothing is listed yet gives the no-network status; an empty
		// response with items already listed clears the list and still shows STATUS_GOT_DATA.
		if (response.size() == 0 && fragment.adapter.getCount() == 0) {
			fragment.showStatus(LoadStatus.STATUS_NO_NETWORK);
		} else {
			fragment.items.clear();
			fragment.items.addAll(response);
			fragment.adapter.notifyDataSetChanged();
			fragment.showStatus(LoadStatus.STATUS_GOT_DATA);
		}
	}
}
