package com.belritix.wxb.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.model.InsuranceProduct;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.request.OrderInfoRequest;
import com.belritix.wxb.ui.base.BaseFragmentActivity;
import com.belritix.wxb.util.CommonUtils;

/**
 * The order form of the product "extra_iid": loads the product, then shows the free product's
 * form (name, phone, SMS code) or the paid one's (insured person picker).
 */
public class SelectCustomActivity extends BaseFragmentActivity implements
		Response.Listener<InsuranceProduct>, Response.ErrorListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_customer);
		// A recreated activity gets its form back from the fragment manager.
		if (savedInstanceState == null) {
			showLoading();
			OrderInfoRequest request = new OrderInfoRequest(this, getIntent().getStringExtra("extra_iid"), this, this);
			request.setTag(this);
			MyApplication.getRequestQueue().add(request);
		}
	}

	@Override
	public void onResponse(InsuranceProduct product) {
		hideLoading();
		((TextView) findViewById(R.id.title_bar_title)).setText(product.getName());
		Fragment form = product.isFree() ? new FreeInsuranceSelectCustomerFragment(product)
				: new ChargeInsuranceSelectCustomerFragment(product);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, form).commit();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		hideLoading();
		CommonUtils.showToast(this, ErrorParser.parse(error).getMessage());
		finish();
	}

	@Override
	protected void onDestroy() {
		hideLoading();
		MyApplication.getRequestQueue().cancelAll(this);
		super.onDestroy();
	}
}
