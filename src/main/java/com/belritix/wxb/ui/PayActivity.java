/*
 * Drives payment of one order. It issues requests for the user's profile, the order detail, the
 * insurance's order info, a price quote, the payment submission and the pay status. Each callback
 * lives in a separate listener class that is given this activity and reaches its package-private
 * fields and final methods. Every request is tagged with the activity, so onDestroy can cancel
 * them all. The pay button asks for a price with payAfter set, so payment follows once the quote
 * arrives. showLoadStatus keeps exactly one of the loading, content and no-network views visible.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.InsuranceOrder;
import com.belritix.wxb.model.InsuranceProduct;
import com.belritix.wxb.model.LoadStatus;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.pay.WeChatPay;
import com.belritix.wxb.request.InsuredProfileRequest;
import com.belritix.wxb.request.OrderDetailRequest;
import com.belritix.wxb.request.OrderInfoRequest;
import com.belritix.wxb.request.OrderPaySubmitRequest;
import com.belritix.wxb.request.OrderPriceAskRequest;
import com.belritix.wxb.request.OrderPriceResult;
import com.belritix.wxb.request.PollPaySuccessRequest;
import com.belritix.wxb.request.PrepayResult;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.CommonUtils;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    private RequestQueue        requestQueue;
    private LoginManager loginManager;
    /**
     * Read from the extra_order_id intent extra and used by the detail, submit and poll requests;
     * askPrice takes its id from order instead.
     */
    String      orderId;
    /**
     * askPrice, loadOrderInfo and bindOrderInfo need this set first.
     */
    InsuranceOrder            order;
    InsuranceProduct          product;
    private ViewGroup         noNetworkView;
    private ViewGroup         loadingView;
    ViewGroup                 contentView;
    private TextView          titleText;
    ToggleButton              balanceToggle;
    private TextView          balanceText;
    private TextView          coinText;
    ToggleButton              coinToggle;
    RadioGroup                payMethodGroup;
    private RelativeLayout    firstPayLayout;
    RadioButton               firstPayRadio;
    private RelativeLayout    secondPayLayout;
    RadioButton               secondPayRadio;
    int                       selectedPayType;
    private TextView          priceText;
    private TextView          balanceDeductText;
    private TextView          coinDeductText;
    private TextView          totalText;
    private Button            payButton;
    /**
     * The latest server quote. refreshPrices and payWithSelectedMethod need it set. Its amounts
     * are divided by 100 for display.
     */
    OrderPriceResult          amounts;
    /**
     * Created on the main thread at construction. pollTask is removed from it in onDestroy.
     */
    Handler                   handler = new Handler();
    /**
     * Pay-status polling runnable, built with this activity.
     */
    Runnable                  pollTask = new PayStatusPollRunnable(this);

    final void loadOrder() {
        showLoadStatus(LoadStatus.STATUS_LOADING);
        InsuredProfileRequest r = new InsuredProfileRequest(context,
                new InsuredProfileSuccessListener(this),
                new InsuredProfileErrorListener(this));
        r.setTag(this);
        requestQueue.add(r);
    }

    /**
     * Any other LoadStatus value changes nothing.
     */
    void showLoadStatus(LoadStatus status) {
        switch (status) {
        case STATUS_LOADING:
            loadingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.GONE);
            break;
        case STATUS_GOT_DATA:
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            break;
        case STATUS_NO_NETWORK:
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
            break;
        }
    }

    void payWithWeChat(PrepayResult result) {
        WeChatPay.getInstance().pay(context, result.getPrepayId(), new WeChatPayCallback(this));
    }

    /**
     * payAfter is passed on to the success listener. Checking the second radio selects web pay,
     * and app pay is used otherwise. When a toggle is on, the whole session balance or coin count
     * is offered, and the server's quote decides how much is allowed.
     */
    void askPrice(boolean payAfter) {
        int payType = WeChatPay.TYPE_APP;
        if (secondPayRadio.isChecked()) {
            payType = WeChatPay.TYPE_WEB;
        }
        float useBalance = 0f;
        if (balanceToggle.isChecked()) {
                useBalance = loginManager.getSession().getBalance();
        }
        float useCoin = 0f;
        if (coinToggle.isChecked()) {
            useCoin = loginManager.getSession().getCoinCount();
        }
        OrderPriceAskRequest r = new OrderPriceAskRequest(
                context, order.getOrderId(), payType, useBalance, useCoin,
                new PriceAskSuccessListener(this, payAfter),
                new PriceAskErrorListener(this));
        r.setTag(this);
        requestQueue.add(r);
    }

    final void loadOrderDetail() {
        OrderDetailRequest r = new OrderDetailRequest(context, orderId,
                new OrderDetailSuccessListener(this),
                new OrderDetailErrorListener(this));
        r.setTag(this);
        requestQueue.add(r);
    }

    /**
     * Keyed by the order's insurance id, so order must already be loaded.
     */
    final void loadOrderInfo() {
        OrderInfoRequest r = new OrderInfoRequest(context,
                order.getInsuranceId(),
                new OrderInfoSuccessListener(this),
                new OrderInfoErrorListener(this));
        r.setTag(this);
        requestQueue.add(r);
    }

    /**
     * The toggle listeners are attached only here, so the toggles do nothing until the order is
     * bound.
     */
    final void bindOrderInfo() {
        titleText.setText(order.getCustomerName());
        priceText.setText(String.format("%.2f元", order.getCurrentPrice()));
        priceText.setTextColor(getResources().getColor(R.color.red));
        balanceToggle.setOnCheckedChangeListener(new BalanceToggleListener(this));
        coinToggle.setOnCheckedChangeListener(new CoinToggleListener(this));
    }

    final void refreshPrices() {
        updateBalanceUi();
        updateCoinUi();
        // A total of 12345 shows as 123.45元.
        totalText.setText(String.format("%.2f元", ((float) amounts.getTotalPrice()) / 100));
    }

    /**
     * The coin count is truncated to int, so a count below 1 is treated as zero. With zero coins
     * the toggle is unchecked, which fires CoinToggleListener if one is attached, then hidden, and
     * the text moves to the right edge. Otherwise the text shows either the quote's allowed coins
     * with their value, so 250 shows as 可用250金币,抵2.50元, or just the held count.
     */
    private void updateCoinUi() {
        UserInfo userInfo = loginManager.getSession();
        int coinAmount = (int) userInfo.getCoinCount();
        if (coinAmount == 0) {
            if (coinToggle.isChecked()) {
                coinToggle.setChecked(false);
            }
            coinToggle.setVisibility(View.GONE);
            coinText.setText("0金币");
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) coinText.getLayoutParams();
            p.alignWithParent = true;
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            coinText.setLayoutParams(p);
            coinDeductText.setText("-0.00元");
            coinDeductText.setTextColor(getResources().getColor(R.color.gray));
        } else {
            if (coinToggle.isChecked()) {
                coinText.setText(String.format("可用%d金币,抵%.2f元",
                        (int) amounts.getAllowUseCoin(), amounts.getAllowUseCoin() / 100f));
                coinDeductText.setText(String.format("-%.2f元", amounts.getAllowUseCoin() / 100f));
                coinDeductText.setTextColor(getResources().getColor(R.color.red));
            } else {
                coinText.setText(String.format("%d金币", coinAmount));
                coinDeductText.setText("-0.00元");
                coinDeductText.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * Follows the same pattern as updateCoinUi, but compares the float exactly with 0, so any
     * nonzero balance keeps the toggle. The held balance is shown either way; only the deduction
     * line uses the quote's allowed balance, so 500 shows -5.00元.
     */
    private void updateBalanceUi() {
        UserInfo userInfo = loginManager.getSession();
        float balance = userInfo.getBalance();
        if (balance == 0f) {
            if (balanceToggle.isChecked()) {
                balanceToggle.setChecked(false);
            }
            balanceToggle.setVisibility(View.GONE);
            balanceText.setText("0.00元");
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) balanceText.getLayoutParams();
            p.alignWithParent = true;
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            balanceText.setLayoutParams(p);
            balanceDeductText.setText("-0.00元");
            balanceDeductText.setTextColor(getResources().getColor(R.color.gray));
        } else {
            if (balanceToggle.isChecked()) {
                balanceText.setText(String.format("%.2f元", balance));
                balanceDeductText.setText(String.format("-%.2f元", amounts.getAllowUseBalance() / 100f));
                balanceDeductText.setTextColor(getResources().getColor(R.color.red));
            } else {
                balanceText.setText(String.format("%.2f元", balance));
                balanceDeductText.setText("-0.00元");
                balanceDeductText.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * Only the web type submits. App is the default, and checking the second radio overrides it,
     * as in askPrice. The submission sends the quote's allowed balance, allowed coin and total, so
     * a quote must already be in amounts. The other branch shows a toast and clears the loading
     * indicator that onClick started.
     */
    final void payWithSelectedMethod() {
        int payType = WeChatPay.TYPE_APP;
        if (firstPayRadio.isChecked()) {
            payType = WeChatPay.TYPE_APP;
        }
        if (secondPayRadio.isChecked()) {
            payType = WeChatPay.TYPE_WEB;
        }
        if (payType == WeChatPay.TYPE_WEB) {
            OrderPaySubmitRequest r = new OrderPaySubmitRequest(context,
                    orderId, payType,
                    amounts.getAllowUseBalance(),
                    amounts.getAllowUseCoin(),
                    amounts.getTotalPrice(),
                    new OrderPaySubmitSuccessListener(this),
                    new OrderPaySubmitErrorListener(this));
            r.setTag(this);
            requestQueue.add(r);
        } else {
            CommonUtils.showToast(context, "暂未开通支付宝支付");
            hideLoading();
        }
    }

    /**
     * Tagged like the other requests, so onDestroy cancels a poll that is still outstanding.
     */
    final void loadPayStatus() {
        PollPaySuccessRequest request = new PollPaySuccessRequest(context, orderId,
                new PollPaySuccessListener(this),
                new PollPayErrorListener(this));
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_pay:
            // Shown before the quote, since payment follows asynchronously.
            showLoading();
            askPrice(true); // Pays once priced
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("extra_order_id");

        requestQueue = MyApplication.getRequestQueue();

        ((TextView) findViewById(R.id.text_page_title)).setText("支付订单");
        loginManager = LoginManager.getInstance();
        noNetworkView = (ViewGroup) findViewById(R.id.holder_no_network);
        loadingView = (ViewGroup) findViewById(R.id.holder_loading);
        contentView = (ViewGroup) findViewById(R.id.layout_content);
        // Tapping the no-network view retries through RetryClickListener.
        noNetworkView.setOnClickListener(new RetryClickListener(this));
        titleText = (TextView) findViewById(R.id.text_title);
        balanceToggle = (ToggleButton) findViewById(R.id.toggle_balance);
        balanceText = (TextView) findViewById(R.id.text_amount);
        coinText = (TextView) findViewById(R.id.text_coin);
        coinToggle = (ToggleButton) findViewById(R.id.toggle_coin);
        payMethodGroup = (RadioGroup) findViewById(R.id.radio_channel);
        firstPayRadio = (RadioButton) findViewById(R.id.radio_methd1);
        firstPayLayout = (RelativeLayout) findViewById(R.id.layout_method1);
        secondPayRadio = (RadioButton) findViewById(R.id.radio_methd2);
        secondPayLayout = (RelativeLayout) findViewById(R.id.layout_method2);
        priceText = (TextView) findViewById(R.id.text_price);
        balanceDeductText = (TextView) findViewById(R.id.text_balance);
        coinDeductText = (TextView) findViewById(R.id.text_coin_amount);
        totalText = (TextView) findViewById(R.id.text_total);
        payButton = (Button) findViewById(R.id.button_pay);

        // Whole rows take taps through separate listeners, not only the radio buttons.
        firstPayLayout.setOnClickListener(new FirstPayLayoutClickListener(this));
        secondPayLayout.setOnClickListener(new SecondPayLayoutClickListener(this));
        payButton.setOnClickListener(this);

        // Starts only after every view is bound, since showLoadStatus touches all three state
        // views.
        loadOrder();
    }

    @Override
    protected void onDestroy() {
        // Clears any loading indicator left from the pay flow before the requests are cancelled.
        hideLoading();
        requestQueue.cancelAll(this);
        // Keeps the pending poll from firing after destruction.
        handler.removeCallbacks(pollTask);
        super.onDestroy();
    }
}
