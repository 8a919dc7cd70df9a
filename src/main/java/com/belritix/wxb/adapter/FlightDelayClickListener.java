/*
 * Click handler for a flight-delay order row. It opens a fixed web page with the adapter's context
 * and then reports an analytics event.
 */
package com.belritix.wxb.adapter;

import android.view.View;

import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.util.Navigator;

class FlightDelayClickListener implements View.OnClickListener {
	final OrderAdapter outer;

	FlightDelayClickListener(OrderAdapter outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		Navigator.openWebUrl(outer.context,
				"http://m.insurance-app.example/activities/flight_delay?_page=list");
		AnalyticsUtil.trackEvent(outer.context, "48");
	}
}
