package com.belritix.wxb.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one insured person row's child views. adapter is the owning adapter.
 */
class CustomerViewHolder {
    final CustomerListAdapter adapter;
    View rootView;
    TextView nameView, idCardView, phoneView;
    ImageView avatarView, actionView;

    CustomerViewHolder(CustomerListAdapter adapter) {
        this.adapter = adapter;
    }
}
