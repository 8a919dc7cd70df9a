/*
 * Holds the container, name and value views of one comment attribute slot.
 */
package com.belritix.wxb.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class AttributeViewHolder {
	LinearLayout container;
	TextView nameView;
	TextView valueView;
}
