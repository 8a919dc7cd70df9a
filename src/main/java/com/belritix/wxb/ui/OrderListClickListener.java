package com.belritix.wxb.ui;

import android.view.View;

import com.belritix.wxb.util.Navigator;

class OrderListClickListener implements View.OnClickListener {

    final OrderListFragment fragment;

    OrderListClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Navigator.openMainTab(fragment.context, 0);
    }
}
