package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.model.InsuranceOrder;

import java.util.ArrayList;

/**
 * Fills the order list once it is loaded
 */
class OrderListSuccessListener implements Response.Listener<ArrayList<InsuranceOrder>> {

    final OrderListFragment fragment;
    final boolean refresh;

    OrderListSuccessListener(OrderListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(ArrayList<InsuranceOrder> response) {
        fragment.listView.onRefreshComplete();
        if (refresh) {
            fragment.orders.clear();
            if (fragment.statusType == OrderStatusType.All) {
                InsuranceOrder flightDelayRow = new InsuranceOrder();
                flightDelayRow.setInsuranceId("1040");
                fragment.orders.add(flightDelayRow);
            }
            fragment.orders.addAll(response);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.orders.addAll(response);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.updateEmptyView();
        fragment.adjustPagerHeight();
    }
}
