/*
 * Order form for one insurance product that shows the product tip and date picker, collects the
 * buyer's name and phone, and places the order. bindInsurance fills the form from the login
 * session and the product's price. The pay button leads to onSubmitClick. For a logged-in user it
 * orders at once through payInsurance; otherwise it checks the fields and goes through
 * verifyAndSubmit with an SMS code. Requests are tagged with the fragment and cancelled in
 * onDestroyView, and EventBus profile and login events run bindInsurance again.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.InsuranceProduct;
import com.belritix.wxb.model.LoginState;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.request.CreateOrderRequest;
import com.belritix.wxb.request.OrderInfo;
import com.belritix.wxb.request.RegisterRequest;
import com.belritix.wxb.request.SetProfileRequest;
import com.belritix.wxb.ui.base.BaseFragment;
import com.belritix.wxb.ui.base.BaseFragmentActivity;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.KeyboardUtils;
import com.belritix.wxb.view.GetVerifySmsButton;
import com.belritix.wxb.view.InsuranceTipView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class FreeInsuranceSelectCustomerFragment extends BaseFragment implements
		View.OnClickListener {

	BaseFragmentActivity activity;

	EditText codeInput;

	private RequestQueue requestQueue;

	private LoginManager userManager;

	private InsuranceTipView tipView;

	private SelectInsuranceDateView dateView;

	private EditText nameInput;
	private EditText phoneInput;
	private GetVerifySmsButton smsButton;
	private RelativeLayout verifyLayout;
	private Button nextButton;

	private TextView priceLabel;
	private TextView priceText;

	private Button payButton;

	private boolean pendingSubmit;

	/**
	 * The product comes in through this constructor on first creation. When the fragment is
	 * recreated with the no-argument constructor, onCreateView restores it from the saved state
	 * instead.
	 */
	public FreeInsuranceSelectCustomerFragment(InsuranceProduct insurance) {
		this.insurance = insurance;
	}
	
	public FreeInsuranceSelectCustomerFragment() {
	}

	InsuranceProduct insurance;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		// Uses the key written by onSaveInstanceState, so the views below can be bound after
		// recreation.
		if (savedInstanceState != null) {
			insurance = savedInstanceState
					.getParcelable("key_saved_insurance");
		}
		
		activity = (BaseFragmentActivity) getActivity();

		View view = inflater.inflate(R.layout.fragment_free_insurance_select_customer,
				container, false);

		requestQueue = MyApplication.getRequestQueue();

		userManager = LoginManager.getInstance();

		tipView = (InsuranceTipView) view.findViewById(R.id.insurance_tip);
		dateView = (SelectInsuranceDateView) view.findViewById(R.id.select_date);

		nameInput = (EditText) view.findViewById(R.id.input_name);
		phoneInput = (EditText) view.findViewById(R.id.input_mobile);
		codeInput = (EditText) view.findViewById(R.id.input_verify_code);
		smsButton = (GetVerifySmsButton) view.findViewById(R.id.get_verify_code);
		verifyLayout = (RelativeLayout) view
				.findViewById(R.id.layout_insurance_verify);
		nextButton = (Button) view.findViewById(R.id.next_button);

		priceLabel = (TextView) view.findViewById(R.id.price_label);
		priceText = (TextView) view.findViewById(R.id.price_value);

		payButton = (Button) view.findViewById(R.id.pay_button);

		tipView.setInsurance(insurance);
		dateView.setInsurance(insurance);

		smsButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		payButton.setOnClickListener(this);

		EventBus.getDefault().register(this);

		bindInsurance();
		
		return view;
	}

	private void bindInsurance() {
		// A logged-in user needs no SMS check, so the code row is hidden. A non-empty session name
		// or phone is filled in and locked, and an empty one leaves its field editable.
		if (userManager.isLoggedIn()) {
			verifyLayout.setVisibility(View.GONE);
			UserInfo userInfo = userManager.getSession();
			String name = userInfo.getName();
			if (!TextUtils.isEmpty(name)) {
				nameInput.setText(name);
				nameInput.setEnabled(false);
			}
			String phone = userInfo.getPhone();
			if (!TextUtils.isEmpty(phone)) {
				phoneInput.setText(phone);
				phoneInput.setEnabled(false);
			}
		} else {
			KeyboardUtils.showKeyboard(activity, nameInput);
		}

		// For a flash sale the price row is hidden and the price goes on the button. A price of 0
		// with a positive coin amount, e.g. 0 and 50, labels the button with 50 coins; any other
		// case uses the formatted price. Regular products show the price row and a plain submit
		// label.
		if (insurance.isFlashSale()) {
			priceLabel.setVisibility(View.INVISIBLE);
			priceText.setVisibility(View.INVISIBLE);
			float price = insurance.getCurrentPrice();
			int vcoin = insurance.getCurrentVCoin();
			if (price == 0 && vcoin > 0) {
				payButton.setText(String.format("%d金币抢", vcoin));
			} else {
				payButton.setText(String.format("%s元抢", CommonUtils.formatPrice(price)));
			}
		} else {
			priceLabel.setVisibility(View.VISIBLE);
			priceText.setVisibility(View.VISIBLE);
			priceText.setText(CommonUtils.formatPrice(insurance.getCurrentPrice()) + "元");
			payButton.setText("提交订单");
		}
	}

	/**
	 * Repeats the phone and code checks and then shows loading. On success the order is placed
	 * by SelectCustomerResponseListener.
	 */
	private void verifyAndSubmit(String phone, String code, String name) {
		if (!isValidPhone(phone)) {
			CommonUtils.showToast(activity, "请输入正确的手机号");
			return;
		}
		if (TextUtils.isEmpty(code)) {
			CommonUtils.showToast(activity, "请输入验证码");
			return;
		}

		activity.showLoading();
		String clientId = CommonUtils.getClientId(CommonUtils.getDeviceId());
		RegisterRequest request = new RegisterRequest(activity, phone, code,
				clientId, null, new SelectCustomerResponseListener(this, phone, name),
				new FreeInsuranceErrorListener(this));
		request.setTag(this);
		requestQueue.add(request);

	}

	private void onSubmitClick() {
		pendingSubmit = true;
		if (userManager.isLoggedIn()) {
			payInsurance();

			// The name is saved only while the field is still editable, that is, when the session
			// had no name to fill in.
			if (nameInput.isEnabled()) {
				saveRealName(nameInput.getText().toString());
			}
		} else {
			String phone = phoneInput.getText().toString();
			String code = codeInput.getText().toString();
			String name = nameInput.getText().toString();
			// Fields are checked in screen order: name, phone, code. The first failure highlights
			// that field and stops, so only one message shows.
			if (TextUtils.isEmpty(name)) {
				CommonUtils.highlightError(nameInput);
				CommonUtils.showToast(activity, "请输入姓名");
				return;
			}

			if (!isValidPhone(phone)) {
				CommonUtils.highlightError(phoneInput);
				CommonUtils.showToast(activity, "请输入正确的手机号");
				return;
			}

			if (TextUtils.isEmpty(code)) {
				CommonUtils.highlightError(codeInput);
				CommonUtils.showToast(activity, "请输入验证码");
				return;
			}

			verifyAndSubmit(phone, code, name);
		}
	}

	private boolean isValidPhone(String phoneNumber) {
		// Only the length is checked: any non-empty string of exactly 11 characters passes.
		return !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11;
	}

	final void payInsurance() {
		// Start time and duration are read from the date view at the moment of the tap. The
		// loading indicator stays up until the success listener hides it or the error listener
		// handles the failure.
		activity.showLoading();
		CreateOrderRequest request = new CreateOrderRequest(activity, insurance
				.getId(), dateView.getStartTime(), dateView.getDuration(), null,
				new Listener<OrderInfo>() {

					@Override
					public void onResponse(OrderInfo data) {
						activity.hideLoading();
						InsurancePurchaseListener.openNext(activity, data);
					}
				}, new InsuranceSelectErrorListener(this));
		request.setTag(this);
		requestQueue.add(request);
	}

	/**
	 * An empty name sends nothing. The response is ignored and no error listener is given.
	 */
	final void saveRealName(String name) {
		if (!TextUtils.isEmpty(name)) {
			SetProfileRequest setProfileRequest = new SetProfileRequest(
					activity, null, name, null, null, null, 0, 1,
					null, new CustomerSelectedListener(this, name), null);
			setProfileRequest.setTag(this);
			requestQueue.add(setProfileRequest);
		}
	}

	@Override
	public void onDestroyView() {
		// Hides the loading indicator in case a request is still pending, then cancels every
		// request tagged with this fragment so that no callback reaches released views.
		activity.hideLoading();
		EventBus.getDefault().unregister(this);
		requestQueue.cancelAll(this);
		super.onDestroyView();
	}

	private void sendVerifyCode() {
		String mobile = phoneInput.getText().toString();
		// The countdown starts only for a number that passes the length check, and the callback is
		// attached right after it.
		if (!isValidPhone(mobile)) {
			CommonUtils.showToast(activity, "请输入正确的手机号");
			return;
		}
		smsButton.startCountdown(mobile);
		smsButton.setVerifyCodeListener(new SelectCustomerVerifyCodeCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_verify_code:
			sendVerifyCode();
			break;
		case R.id.pay_button:
			// Tracking happens before validation, so failed submits are counted too.
			AnalyticsUtil.trackEvent(activity, "37");
			onSubmitClick();
			break;
		}
	}

	@Subscribe
	public void onEvent(UserInfo userInfo) {
		bindInsurance();
	}
	
	@Subscribe
	public void onEvent(LoginState state) {
		bindInsurance();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("key_saved_insurance", insurance);
	}
}
