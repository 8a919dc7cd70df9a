/*
 * Lets the user withdraw part of the balance to the bound bank card. Inflation calls loadAccount,
 * which shows the loading state and queues a profile request. A UserInfo event on EventBus then
 * switches to the form and fills the account label and balance hint from the LoginManager session.
 * Submitting checks the amount against that session balance and queues a DrawMoneyRequest handled
 * by the WithdrawToBank listeners; every request is tagged with the fragment so onDestroyView can
 * cancel it along with the EventBus registration.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.LoadStatus;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.request.DrawMoneyRequest;
import com.belritix.wxb.request.InsuredProfileRequest;
import com.belritix.wxb.ui.base.BaseTabFragment;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.KeyboardUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 银行卡提现
 */
public class WithdrawToBankFragment extends BaseTabFragment implements View.OnClickListener {

    public WithdrawToBankFragment() {
        super(R.layout.fragment_withdraw_to_bank);
    }

    /** 账户管理**/
    private LoginManager accountManager;

    /** 网络请求**/
    RequestQueue requestQueue;

    /** 无网络时显示，可点击**/
    private ViewGroup retryView;

    /** 加载中显示**/
    private ViewGroup progressView;

    /** 获取数据后显示**/
    private ViewGroup formView;

    /** 账户**/
    private TextView accountNameView;

    /** 提现金额**/
    EditText amountInput;

    /** 提交按钮**/
    private Button submitButton;

    /** 提示**/
    private TextView hintView;

    /**
     * 切换显示的内容
     */
    void showStatus(LoadStatus status) {
        // Exactly one of the three panels is visible per status; any other LoadStatus value leaves
        // visibility as it was.
        switch (status) {
            case STATUS_LOADING:
                progressView.setVisibility(View.VISIBLE);
                formView.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
                break;
            case STATUS_GOT_DATA:
                progressView.setVisibility(View.GONE);
                formView.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.GONE);
                break;
            case STATUS_NO_NETWORK:
                progressView.setVisibility(View.GONE);
                formView.setVisibility(View.GONE);
                retryView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 加载账户
     */
    final void loadAccount() {
        // Switching to loading before queueing means a repeat call hides the form until new data
        // arrives.
        showStatus(LoadStatus.STATUS_LOADING);
        InsuredProfileRequest request = new InsuredProfileRequest(context,
                new WithdrawToBankInfoListener(this), new WithdrawToBankStatusErrorListener(this));
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        requestQueue = MyApplication.getRequestQueue();
        accountManager = LoginManager.getInstance();

        retryView = (ViewGroup)view.findViewById(R.id.loading_indicator);
        progressView = (ViewGroup)view.findViewById(R.id.scroller);
        formView = (ViewGroup)view.findViewById(R.id.empty_view);

        accountNameView = (TextView)view.findViewById(R.id.bank_account);
        amountInput = (EditText)view.findViewById(R.id.with_draw_amount);
        submitButton = (Button)view.findViewById(R.id.submit_with_draw);

        hintView = (TextView)view.findViewById(R.id.hint);
        hintView.setText(Html.fromHtml(getString(R.string.withdraw_remain_hint)));

        submitButton.setOnClickListener(this);
        retryView.setOnClickListener(new WithdrawToBankClickListener(this));

        // Subscribing before the request is queued means no UserInfo posted in the meantime is
        // missed.
        EventBus.getDefault().register(this);
        loadAccount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_with_draw:
                AnalyticsUtil.trackEvent(context, "61");
                String amountStr = amountInput.getText().toString();
                // Empty input is rejected before parsing. A NumberFormatException from text such
                // as "." or "1.2.3" only shows a toast and does not highlight the field.
                if(TextUtils.isEmpty(amountStr)) {
                    CommonUtils.highlightError(amountInput);
                    CommonUtils.showToast(context, "请输入提现金额");
                } else {
                    UserInfo userInfo = accountManager.getSession();
                    try {
                        float amount = Float.parseFloat(amountStr);
                        // Valid amounts satisfy 0 < amount ≤ session balance: with a balance of
                        // 100, "100" passes while "0" and "100.01" are rejected.
                        if(amount <= 0 || amount > userInfo.getBalance()) {
                            CommonUtils.highlightError(amountInput);
                            CommonUtils.showToast(context, "请输入正确的提现金额");
                        } else {
                            // The parsed amount is also handed to the success listener alongside
                            // the response.
                            DrawMoneyRequest drawMoneyRequest = new DrawMoneyRequest(context, amount,
                                    new WithdrawToBankResponseListener(this, amount),
                                    new WithdrawToBankFailListener(this));
                            drawMoneyRequest.setTag(this);
                            requestQueue.add(drawMoneyRequest);
                        }
                    } catch (NumberFormatException ex) {
                        CommonUtils.showToast(context, "请输入正确的提现金额");
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register call in onViewInflated, so a later UserInfo
        // event cannot touch the views of a destroyed layout.
        EventBus.getDefault().unregister(this);
        if(requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onDestroyView();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(UserInfo userInfo) {
        // The posted UserInfo argument is ignored; the labels are filled from the LoginManager
        // session instead.
        showStatus(LoadStatus.STATUS_GOT_DATA);
        UserInfo session = accountManager.getSession();
        String accountName = session.getBankAccountName();
        String cardNo = session.getBankCardNo();
        // Only the last four digits are appended, and only for numbers longer than four: "NAME"
        // with card "6222001234567890" becomes "NAME(7890)", while card "1234" leaves just the
        // name.
        if(!TextUtils.isEmpty(cardNo) && cardNo.length() > 4) {
            accountName = accountName + "(" + cardNo.substring(cardNo.length() - 4) + ")";
        }

        accountNameView.setText(accountName);
        // The hint shows the session balance through CommonUtils.formatPrice, the same value
        // onClick validates against.
        amountInput.setHint(String.format("当前账户余额%1$s元", CommonUtils.formatPrice(session.getBalance())));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the keyboard when the tab is swiped away; amountInput is null if the hint changes
        // before the view is inflated.
        if(!isVisibleToUser) {
            if(amountInput != null) {
                KeyboardUtils.hideKeyboard(context, amountInput);
            }
        }
    }
}
