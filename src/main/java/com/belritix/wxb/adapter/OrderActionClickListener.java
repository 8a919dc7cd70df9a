/*
 * Click handler for an order's action button that asks the adapter to open the page matching that
 * order's status.
 */
package com.belritix.wxb.adapter;

import android.view.View;

import com.belritix.wxb.model.InsuranceOrder;

class OrderActionClickListener implements View.OnClickListener {
	final OrderAdapter outer;
	final InsuranceOrder order;

	OrderActionClickListener(OrderAdapter outer, InsuranceOrder order) {
		this.outer = outer;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		outer.handleStatusAction(outer.context, order);
	}
}
