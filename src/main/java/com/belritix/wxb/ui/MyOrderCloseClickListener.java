/*
 * A click posts a new MyOrderClickEvent on the default EventBus, and the subscribers registered
 * for that event react to it.
 */
package com.belritix.wxb.ui;

import android.view.View;

import com.belritix.wxb.event.MyOrderClickEvent;

import de.greenrobot.event.EventBus;

class MyOrderCloseClickListener implements View.OnClickListener {

    final MyOrderFragment fragment;

    MyOrderCloseClickListener(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new MyOrderClickEvent());
    }
}
