package com.belritix.wxb.ui;

import android.view.View;

import com.belritix.wxb.event.MyOrderClickEvent;

import de.greenrobot.event.EventBus;

class MyOrderRefreshListener implements View.OnClickListener {

    final MyOrderFragment fragment;

    MyOrderRefreshListener(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new MyOrderClickEvent());
    }
}
