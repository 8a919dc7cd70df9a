package com.belritix.wxb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the row views for a ProductAdapter item. outer links back to that adapter.
 */
class ProductViewHolder {
	final ProductAdapter outer;

	View rootView;
	ImageView photoView;
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	TextView timeView;

	ProductViewHolder(ProductAdapter outer) {
		this.outer = outer;
	}
}
