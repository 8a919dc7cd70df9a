/*
 * Forwards a click on any view to a given button, so a whole row can trigger that button's own
 * listener.
 */
package com.belritix.wxb.adapter;

import android.view.View;
import android.widget.Button;

class ButtonProxyClickListener implements View.OnClickListener {
	final OrderAdapter outer;
	final Button button;

	ButtonProxyClickListener(OrderAdapter outer, Button button) {
		this.outer = outer;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		button.performClick();
	}
}
