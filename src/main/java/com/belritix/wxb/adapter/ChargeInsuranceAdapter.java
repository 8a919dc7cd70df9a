package com.belritix.wxb.adapter;

import android.content.Context;

import com.belritix.wxb.model.InsuranceProduct;

import java.util.List;

/**
 * The paid products' list: the same product cards as the free list.
 */
public class ChargeInsuranceAdapter extends InsuranceAdapter {

	public ChargeInsuranceAdapter(Context context, List<InsuranceProduct> insuranceProductList) {
		super(context, insuranceProductList);
	}
}
