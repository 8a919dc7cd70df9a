/*
 * Keeps one product row's child views so bindView can rebind a recycled row without looking them
 * up again. photos and attributes are empty at construction and filled by the adapter in slot
 * order. insuranceId is overwritten on each bind.
 */
package com.belritix.wxb.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.RoundedImageView;
import com.belritix.wxb.view.InsuranceBuyButton;
import com.belritix.wxb.view.WrapContentImageView;

import java.util.ArrayList;
import java.util.List;

class InsuranceViewHolder {
	final InsuranceAdapter outer;
	String insuranceId;
	WrapContentImageView photoView;
	TextView priceView;
	View buyArea;
	LinearLayout tagContainer;
	LinearLayout timeContainer;
	TextView timeView;
	TextView originalPriceView;
	InsuranceBuyButton buyButton;
	LinearLayout commentContainer;
	LinearLayout attributeContainer;
	List<RoundedImageView> photos; // 1~6
	ArrayList<AttributeViewHolder> attributes; // 1~3
	TextView commentCountView;

	InsuranceViewHolder(InsuranceAdapter outer) {
		this.outer = outer;
		photos = new ArrayList<RoundedImageView>();
		attributes = new ArrayList<AttributeViewHolder>();
	}
}
