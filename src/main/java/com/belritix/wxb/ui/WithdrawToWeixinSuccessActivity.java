/*
 * Confirms a WeChat withdrawal by formatting the amount from "extra_with_draw_money" into the
 * withdraw_success_hint string. The bottom button is wired to
 * WithdrawToWeixinSuccessCloseListener.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.ui.base.BaseActivity;

/**
 * 微信提现成功页面
 */
public class WithdrawToWeixinSuccessActivity extends BaseActivity {

    /** 账户管理**/
    private LoginManager accountManager;

    /** 网络引擎**/
    private RequestQueue requestQueue;

    /** 提现金额**/
    private TextView amountView;

    /** 提交按钮**/
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView for the no-title feature to apply.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_to_weixin_success);
        requestQueue = MyApplication.getRequestQueue();
        accountManager = LoginManager.getInstance();

        TextView title = (TextView)findViewById(R.id.header_title);
        title.setText("余额提现");

        amountView = (TextView)findViewById(R.id.amount);
        submitButton = (Button)findViewById(R.id.submit_bottom);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent. The float is passed as a format argument, so
        // withdraw_success_hint must contain a specifier that accepts a float, or formatting
        // throws.
        float amount = intent.getFloatExtra("extra_with_draw_money", 0.0f);
        amountView.setText(getString(R.string.withdraw_success_hint, amount));

        submitButton.setOnClickListener(new WithdrawToWeixinSuccessCloseListener(this));
    }
}
