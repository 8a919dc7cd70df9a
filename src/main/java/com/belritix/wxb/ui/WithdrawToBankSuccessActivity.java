/*
 * Confirms a bank withdrawal by showing the session's bank account name with the card's last four
 * digits and the amount passed in "extra_with_draw_money". The bottom button is wired to
 * WithdrawToBankSuccessCloseListener.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.ui.base.BaseActivity;

/**
 * 银行卡提现成功页面
 */
public class WithdrawToBankSuccessActivity extends BaseActivity {

    /** 账户管理**/
    private LoginManager accountManager;

    /** 网络引擎**/
    private RequestQueue requestQueue;

    /** 账户姓名**/
    private TextView accountNameView;

    /** 提现金额**/
    private TextView amountView;

    /** 提交按钮**/
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_to_bank_success);
        requestQueue = MyApplication.getRequestQueue();
        accountManager = LoginManager.getInstance();

        TextView title = (TextView)findViewById(R.id.header_title);
        title.setText("提现详情");

        accountNameView = (TextView)findViewById(R.id.bank_account_info);
        amountView = (TextView)findViewById(R.id.amount);

        submitButton = (Button)findViewById(R.id.submit_bottom);

        // The account comes from the LoginManager session, not from the intent, so it reflects
        // whatever session is current when this screen opens.
        UserInfo session = accountManager.getSession();
        String accountName = session.getBankAccountName();
        String cardNo = session.getBankCardNo();
        // Cards of four digits or fewer show only the name; "6222001234567890" appends " 尾号7890".
        if(!TextUtils.isEmpty(cardNo) && cardNo.length() > 4) {
            accountName = accountName + " 尾号" + cardNo.substring(cardNo.length() - 4);
        }
        accountNameView.setText(accountName);

        Intent intent = getIntent();
        // A missing extra defaults to 0 and displays as "0.00元"; 12.5 becomes "12.50元", with the
        // decimal separator following the default locale.
        float amount = intent.getFloatExtra("extra_with_draw_money", 0.0f);
        amountView.setText(String.format("%.2f元", amount));

        submitButton.setOnClickListener(new WithdrawToBankSuccessCloseListener(this));
    }
}
