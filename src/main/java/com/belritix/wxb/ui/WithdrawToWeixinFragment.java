/*
 * Lets the user send part of the balance to WeChat, at most 200 per request. On inflation the
 * amount field is prefilled with the session balance capped at 200 and the keyboard is shown.
 * Submitting validates the text, then queues a WithdrawToWeixinRequest whose outcome goes to the
 * WithdrawToWeixinResponse and Status listeners. The host activity is cast to
 * WithdrawResultCallback and kept in listener, so it must implement that interface.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.request.WithdrawToWeixinRequest;
import com.belritix.wxb.ui.base.BaseTabFragment;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.KeyboardUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 选择提现金额
 */
public class WithdrawToWeixinFragment extends BaseTabFragment implements
        View.OnClickListener {

    private LoginManager accountManager;

    /**
     * 提现金额输入框
     */
    EditText amountInput;

    /**
     * 账户余额
     */
    TextView balanceView;

    /**
     * 额度提示
     */
    private TextView tipView;

    /**
     * 提现
     */
    private Button submitButton;

    /**
     * 网络引擎
     */
    com.android.volley.RequestQueue requestQueue;

    /**
     * 回调
     */
    WithdrawResultCallback listener;

    public WithdrawToWeixinFragment() {
        super(R.layout.fragment_withdraw_to_weixin);
    }

    /**
     * 转换时间
     */
    final String formatDate(String time) {
        // Treats time as whole seconds since the epoch, scales it to milliseconds and formats it
        // as 年月日 in the default time zone. For example "86400" is one day after the epoch; null,
        // empty or non-numeric input yields "", and parse failures are logged.
        String result = "";
        if (TextUtils.isEmpty(time)) {
            return result;
        }

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy年MM月dd日", Locale.US);
            long timeMills = Long.parseLong(time);
            Date date = new Date(timeMills * 1000);
            result = dateFormat.format(date);
        } catch (Exception e) {
            Log.e(className, e.toString());
        }
        return result;
    }

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        accountManager = LoginManager.getInstance();
        requestQueue = MyApplication.getRequestQueue();

        amountInput = (EditText) view.findViewById(R.id.with_draw_amount);
        submitButton = (Button) view.findViewById(R.id.submit_weixin);
        balanceView = (TextView) view.findViewById(R.id.balance);
        tipView = (TextView) view.findViewById(R.id.tip);
        tipView.setText(Html.fromHtml(getString(R.string.prompt_no_wx)));

        // This cast throws ClassCastException if the host activity does not implement
        // WithdrawResultCallback.
        listener = (WithdrawResultCallback) getActivity();

        UserInfo userInfo = accountManager.getSession();
        float remainDefaultValue = userInfo.getBalance();
        // Prefill example: a balance of 350.5 becomes 200, while a balance of 80 stays 80.
        if (remainDefaultValue > 200) {
            remainDefaultValue = 200;
        }

        amountInput.setText(CommonUtils.formatPrice(remainDefaultValue));
        KeyboardUtils.moveCursorToEnd(amountInput);
        KeyboardUtils.showKeyboard(context, amountInput);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_weixin:
                AnalyticsUtil.trackEvent(context, "63");

                Editable editable = amountInput.getEditableText();
                String amountStr = editable.toString();
                if (TextUtils.isEmpty(amountStr)) {
                    CommonUtils.highlightError(amountInput);
                    CommonUtils.showToast(context, "请输入提现金额");
                } else {
                    try {
                        // The order of checks decides the message. With balance 150, "250" gets
                        // the generic error because it exceeds the balance. With balance 500,
                        // "250" passes that check and hits the 200 cap message instead.
                        UserInfo userInfo = accountManager.getSession();
                        float remainMax = userInfo.getBalance();
                        float amount = Float
                                .parseFloat(amountStr);
                        if (amount <= 0
                                || amount > remainMax) {
                            CommonUtils.highlightError(amountInput);
                            CommonUtils.showToast(context, "请输入正确的提现金额");
                        } else if (amount > 200) {
                            CommonUtils.highlightError(amountInput);
                            CommonUtils.showToast(context, "微信一次最多提现200元");
                        } else {
                            WithdrawToWeixinRequest request = new WithdrawToWeixinRequest(
                                    context,
                                    amount, new WithdrawToWeixinResponseListener(
                                    this, amount),
                                    new WithdrawToWeixinStatusListener(
                                            this));
                            request.setTag(this);
                            requestQueue.add(request);
                        }
                    } catch (Exception e) {
                        if (ServerConfig.isDebug) {
                            Log.w(className, e.toString());
                        }
                        CommonUtils.highlightError(amountInput);
                        CommonUtils.showToast(context, "请输入正确的提现金额");
                    }
                }
                break;
        }  // end switch
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before the view goes, since onViewInflated showed it
        // programmatically.
        KeyboardUtils.hideKeyboard(context, amountInput);
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }
}
