/*
 * Opens an order's web page from the order-failed dialog. It gives Navigator the order id and an
 * Intent for MainActivity carrying extra_tab 2, then finishes the hosting activity.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.view.View;

import com.belritix.wxb.request.OrderInfo;
import com.belritix.wxb.util.Navigator;

class OpenOrderClickListener implements View.OnClickListener {
    final InsurancePurchaseListener parent;

    final OrderInfo order;

    OpenOrderClickListener(InsurancePurchaseListener parent, OrderInfo order) {
        this.parent = parent;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(parent.fragment.activity, MainActivity.class);
        intent.putExtra("extra_tab", 2);
        Navigator.openOrderWebView(parent.fragment.activity, order.getOrderId(), intent);
        // Runs after the navigation call, so the purchase screen closes once the order page has
        // been opened.
        parent.fragment.getActivity().finish();
    }
}
