/*
 * Shows the user's insured persons. onCreate registers on EventBus and sends
 * InsuredPersonListRequest with the activity as both listeners, and onResponse replaces the list
 * in place. Each CodeResult sends the same request again, and onDestroy unregisters and cancels
 * the tagged requests.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.data.CodeResult;
import com.belritix.wxb.model.InsuredPerson;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.request.InsuredPersonListRequest;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.CommonUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * The user's insured persons: a row opens its edit form, its icon deletes it, the button adds
 * one. The list reloads whenever one is added, changed or deleted (CodeResult).
 */
public class CustomerListActivity extends BaseActivity implements
		Response.Listener<ArrayList<InsuredPerson>>, Response.ErrorListener, View.OnClickListener {

	/**
	 * The adapter holds this same list, so it is refilled in place and never replaced.
	 */
	private final ArrayList<InsuredPerson> customers = new ArrayList<InsuredPerson>();
	private CustomerListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_list);
		// There is no order fragment here, so the first argument is null, unlike
		// ChargeInsuranceSelectCustomerFragment, which passes itself.
		adapter = new CustomerListAdapter(null, this, customers);
		((ListView) findViewById(R.id.customer_list)).setAdapter(adapter);
		findViewById(R.id.btn_add_customer).setOnClickListener(this);
		EventBus.getDefault().register(this);
		loadCustomers();
	}

	private void loadCustomers() {
		InsuredPersonListRequest request = new InsuredPersonListRequest(this, this, this);
		request.setTag(this);
		MyApplication.getRequestQueue().add(request);
	}

	@Override
	public void onResponse(ArrayList<InsuredPerson> response) {
		// Clearing first makes a reload replace the rows instead of appending to them; an empty
		// response empties the list.
		customers.clear();
		customers.addAll(response);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// On failure the list keeps its previous rows.
		CommonUtils.showToast(this, ErrorParser.parse(error).getMessage());
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, AddOrModifyCustomerActivity.class));
	}

	@Subscribe
	public void onEvent(CodeResult result) {
		loadCustomers();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Cancelling by the activity tag keeps a late response from reaching a destroyed screen.
		MyApplication.getRequestQueue().cancelAll(this);
		super.onDestroy();
	}
}
