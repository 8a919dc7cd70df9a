package com.belritix.wxb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the row views for an AtMessageAdapter item. outer links back to that adapter.
 */
class ProductViewHolder {
	final AtMessageAdapter outer;

	View rootView;
	ImageView photoView;
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	TextView timeView;

	ProductViewHolder(AtMessageAdapter outer) {
		this.outer = outer;
	}
}
