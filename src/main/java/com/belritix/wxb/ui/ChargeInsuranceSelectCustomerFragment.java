/*
 * Builds the order screen for one paid product. onCreateView wires the date picker, the price text
 * and two adapters over the shared customers and selectedCustomers lists, then requests the
 * insured persons, whose listener fills those lists. updateSelection recomputes the price from
 * selectedCustomers. The pay button sends a CreateOrderRequest with the start time, the duration
 * and the first picked person, and EventBus CodeResult events trigger a reload. Requests are
 * tagged with the fragment, so onDestroyView can cancel them along with the bus registration.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.data.CodeResult;
import com.belritix.wxb.model.InsuranceProduct;
import com.belritix.wxb.model.InsuredPerson;
import com.belritix.wxb.request.CreateOrderRequest;
import com.belritix.wxb.request.InsuredPersonListRequest;
import com.belritix.wxb.ui.base.BaseFragment;
import com.belritix.wxb.ui.base.BaseFragmentActivity;
import com.belritix.wxb.util.CommonUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Order form of a paid product: the start date, one of the user's insured persons (picked by
 * toggle, the first one preselected), then the order.
 */
public class ChargeInsuranceSelectCustomerFragment extends BaseFragment implements View.OnClickListener {

	Context context;
	BaseFragmentActivity activity;
	InsuranceProduct insurance;
	ArrayList<InsuredPerson> customers = new ArrayList<InsuredPerson>();
	List<InsuredPerson> selectedCustomers = new ArrayList<InsuredPerson>();
	/** The toggles over customers. */
	CustomerToggleAdapter adapter;
	/** The rows of selectedCustomers. */
	CustomerListAdapter selectedAdapter;

	private RequestQueue requestQueue;
	private SelectInsuranceDateView dateView;
	private TextView priceText;

	/**
	 * insurance must be set before onCreateView, which reads it for the date view and the price.
	 */
	public ChargeInsuranceSelectCustomerFragment(InsuranceProduct insurance) {
		this.insurance = insurance;
	}

	/**
	 * The framework recreates fragments through this constructor; insurance then comes back from
	 * the saved state in onCreateView.
	 */
	public ChargeInsuranceSelectCustomerFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reads back what onSaveInstanceState stored under the same key.
		if (savedInstanceState != null) {
			insurance = savedInstanceState.getParcelable("key_saved_insurance");
		}
		context = getActivity();
		activity = (BaseFragmentActivity) getActivity();
		requestQueue = MyApplication.getRequestQueue();
		View view = inflater.inflate(R.layout.fragment_charge_insurance_select_customer, container, false);
		dateView = (SelectInsuranceDateView) view.findViewById(R.id.select_date);
		dateView.setInsurance(insurance);
		priceText = (TextView) view.findViewById(R.id.price_value);
		adapter = new CustomerToggleAdapter(this, context, customers);
		((GridView) view.findViewById(R.id.customer_grid)).setAdapter(adapter);
		selectedAdapter = new CustomerListAdapter(this, context, selectedCustomers);
		((ListView) view.findViewById(R.id.customer_list)).setAdapter(selectedAdapter);
		view.findViewById(R.id.btn_add_customer).setOnClickListener(this);
		view.findViewById(R.id.pay_button).setOnClickListener(this);
		// priceText must be found before this call, because updateSelection writes into it.
		updateSelection();
		loadCustomers();
		EventBus.getDefault().register(this);
		return view;
	}

	private void loadCustomers() {
		// Every reload starts with an empty pick list, and selectedAdapter is told at once so its
		// rows clear.
		selectedCustomers.clear();
		selectedAdapter.notifyDataSetChanged();
		InsuredPersonListRequest request = new InsuredPersonListRequest(context,
				new ChargeInsuranceCustomerListener(this), new ChargeInsuranceCustomerErrorListener(this));
		request.setTag(this);
		requestQueue.add(request);
	}

	/** The price is the product's for each insured person picked. */
	final void updateSelection() {
		// Example: a current price of 30 with two persons picked gives 60, which
		// CommonUtils.formatPrice formats before the currency unit is added.
		priceText.setText(CommonUtils.formatPrice(insurance.getCurrentPrice() * selectedCustomers.size()) + "元");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add_customer) {
			startActivity(new Intent(context, AddOrModifyCustomerActivity.class));
		} else if (selectedCustomers.isEmpty()) {
			CommonUtils.showToast(context, "请选择被保人");
		} else {
			// onDestroyView hides this again in case the request is still running.
			activity.showLoading();
			CreateOrderRequest request = new CreateOrderRequest(activity, insurance.getId(),
					dateView.getStartTime(), dateView.getDuration(),
					String.valueOf(selectedCustomers.get(0).getCustomerId()),
					new InsurancePurchaseListener(this), new InsuranceErrorListener(this));
			request.setTag(this);
			requestQueue.add(request);
		}
	}

	/** An insured person was added, changed or deleted. */
	@Subscribe
	public void onEvent(CodeResult result) {
		// The event's code is not checked: any CodeResult reloads.
		loadCustomers();
	}

	@Override
	public void onDestroyView() {
		activity.hideLoading();
		EventBus.getDefault().unregister(this);
		// Cancels by the tag set on both request kinds, so their listeners do not run against a
		// destroyed view.
		requestQueue.cancelAll(this);
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("key_saved_insurance", insurance);
	}
}
