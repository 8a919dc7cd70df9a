/*
 * The price answer is stored in PayActivity.amounts before refreshPrices runs and the got-data
 * pane shows. Once amounts is set, PriceAskErrorListener keeps the shown page on later failures
 * instead of switching to the no-network pane.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.model.LoadStatus;
import com.belritix.wxb.request.OrderPriceResult;

/**
 * Shows the price the server asks. payAfter (the pay button) goes on to pay.
 */
class PriceAskSuccessListener implements Response.Listener<OrderPriceResult> {
    final PayActivity activity;
    final boolean payAfter;

    PriceAskSuccessListener(PayActivity activity, boolean payAfter) {
        this.activity = activity;
        this.payAfter = payAfter;
    }

    @Override
    public void onResponse(OrderPriceResult result) {
        activity.amounts = result;
        activity.refreshPrices();
        activity.showLoadStatus(LoadStatus.STATUS_GOT_DATA);
        // Payment starts only after the fresh price is stored, so it uses the amounts just shown.
        // OrderInfoSuccessListener asks with false, so the first load only shows the price.
        if (payAfter) {
            activity.payWithSelectedMethod();
        }
    }
}
