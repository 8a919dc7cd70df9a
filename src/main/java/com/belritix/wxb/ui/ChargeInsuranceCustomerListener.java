/*
 * Replaces the fragment's customer list with the loaded insured persons, preselects the first one,
 * then refreshes both adapters and the selection display.
 */
package com.belritix.wxb.ui;

import java.util.ArrayList;

import com.android.volley.Response;
import com.belritix.wxb.model.InsuredPerson;

class ChargeInsuranceCustomerListener implements Response.Listener<ArrayList<InsuredPerson>> {

	final ChargeInsuranceSelectCustomerFragment fragment;

	ChargeInsuranceCustomerListener(ChargeInsuranceSelectCustomerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ArrayList<InsuredPerson> response) {
		fragment.customers.clear();
		fragment.customers.addAll(response);
		// With an empty response nothing is preselected; otherwise the first customer is flagged
		// as selected and also added to selectedCustomers, so both adapters show it.
		if (fragment.customers.size() >= 1) {
			fragment.customers.get(0).setSelected(true);
			fragment.selectedCustomers.add(fragment.customers.get(0));
		}
		fragment.adapter.notifyDataSetChanged();
		fragment.selectedAdapter.notifyDataSetChanged();
		fragment.updateSelection();
	}
}
