package com.belritix.wxb.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.belritix.wxb.view.OrderStatusButton;
import com.belritix.wxb.view.OrderStatusTextView;

/**
 * Caches one order row's child views so a recycled row skips the lookups. outer is the owning
 * adapter.
 */
class OrderViewHolder {
	final OrderAdapter outer;
	ImageView iconView;
	TextView tagView;
	OrderStatusTextView statusView;
	TextView titleView;
	TextView customerView;
	TextView timeView;
	ImageView claimBadgeView;
	OrderStatusButton actionButton;

	OrderViewHolder(OrderAdapter outer) {
		this.outer = outer;
	}
}
