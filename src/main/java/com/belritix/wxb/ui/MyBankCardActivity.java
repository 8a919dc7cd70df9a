/*
 * Displays the user's bound bank card from the login session: the bank name, a masked card number
 * and a bank logo. onCreate reads the session once and fills the views through the two helpers,
 * and nothing refreshes them afterwards. The tip text is a string resource rendered as HTML.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.ui.base.BaseActivity;

public class MyBankCardActivity extends BaseActivity {
    private TextView tipText;
    private ImageView bankLogoView;
    private TextView bankNameText;
    private TextView cardNumberText;

    /**
     * Keeps only the last four characters behind the 尾号 prefix, so 123456789 becomes 尾号6789. A
     * null or empty number, or one of four characters or fewer, is returned unchanged.
     */
    private String maskCardNumber(UserInfo userInfo) {
        String number = userInfo.getBankCardNo();
        if (!TextUtils.isEmpty(number) && number.length() > 4) {
            return "尾号" + number.substring(number.length() - 4);
        }
        return number;
    }

    /**
     * Compares the bank name exactly against a fixed list of twelve names, so a different spelling
     * or an alternate name falls through. An unknown, null or empty name yields 0.
     */
    private int getBankIconResId(UserInfo userInfo) {
        int resId = 0;
        String name = userInfo.getBankName();
        if (TextUtils.isEmpty(name)) {
            return resId;
        }
        if (name.equals("中国工商银行")) {
            resId = R.drawable.ico_bank_icbc;
        } else if (name.equals("中国农业银行")) {
            resId = R.drawable.ico_bank_abc;
        } else if (name.equals("中国银行")) {
            resId = R.drawable.ico_bank_boc;
        } else if (name.equals("中国建设银行")) {
            resId = R.drawable.ico_bank_ccb;
        } else if (name.equals("交通银行")) {
            resId = R.drawable.ico_bank_bocom;
        } else if (name.equals("中信银行")) {
            resId = R.drawable.ico_bank_citic;
        } else if (name.equals("中国光大银行")) {
            resId = R.drawable.ico_bank_ceb;
        } else if (name.equals("华夏银行")) {
            resId = R.drawable.ico_bank_hxb;
        } else if (name.equals("中国民生银行")) {
            resId = R.drawable.ico_bank_cmbc;
        } else if (name.equals("招商银行")) {
            resId = R.drawable.ico_bank_cmb;
        } else if (name.equals("兴业银行")) {
            resId = R.drawable.ico_bank_cib;
        } else if (name.equals("中国邮政储蓄银行")) {
            resId = R.drawable.ico_bank_psbc;
        }
        return resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        ((TextView) findViewById(R.id.text_page_title)).setText("我的银行卡");
        bankLogoView = (ImageView) findViewById(R.id.image_bank_icon);
        bankNameText = (TextView) findViewById(R.id.text_bank_name);
        cardNumberText = (TextView) findViewById(R.id.text_bank_number);
        tipText = (TextView) findViewById(R.id.text_bank_tip);
        tipText.setText(Html.fromHtml(getString(R.string.tip_bankcard_tip)));

        // Only a session's bank fields are read, and the helpers cope when they are empty.
        UserInfo userInfo = LoginManager.getInstance().getSession();
        bankNameText.setText(userInfo.getBankName());
        cardNumberText.setText(maskCardNumber(userInfo));
        int resId = getBankIconResId(userInfo);
        // Resource ids are never 0, so 0 works as the no-match marker, and the logo is then
        // removed from the layout rather than left blank.
        if (resId != 0) {
            bankLogoView.setImageResource(resId);
        } else {
            bankLogoView.setVisibility(View.GONE);
        }
    }
}
