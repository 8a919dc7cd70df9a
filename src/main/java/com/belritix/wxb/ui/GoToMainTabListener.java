/*
 * Opens the order's web view and then closes the current screen. MainActivity is preset to tab 2
 * and handed along as the intent to use next.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.view.View;

import com.belritix.wxb.request.OrderInfo;
import com.belritix.wxb.util.Navigator;

class GoToMainTabListener implements View.OnClickListener {

    final InsurancePurchaseListener holder;
    final OrderInfo item;

    GoToMainTabListener(InsurancePurchaseListener holder, OrderInfo item) {
        super();
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(holder.fragment.activity, MainActivity.class);
        // The extra is set before the intent is passed, so Navigator receives it already complete.
        intent.putExtra("extra_tab", 2);
        Navigator.openOrderWebView(holder.fragment.activity, item.getOrderId(), intent);
        // The host activity finishes after navigation starts, so back does not return to it.
        holder.fragment.getActivity().finish();
    }
}
