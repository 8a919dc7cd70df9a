/*
 * Hosts the WeChat red packet and bank card withdrawal tabs in a ViewPager fed by
 * WithdrawPagerAdapter and labelled by a TabPageIndicator. On creation it queues a profile request
 * tagged with the activity, which onDestroy cancels. When a WithdrawResultCallback result arrives
 * with a non-empty cash code, the activity stores it, removes the first tab's fragment and tells
 * the adapter to refresh its pages.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.request.CashCodeResult;
import com.belritix.wxb.request.InsuredProfileRequest;
import com.belritix.wxb.ui.base.BaseFragmentActivity;
import com.belritix.wxb.view.TabPageIndicator;

/**
 * 申请提现
 */
public class WithdrawActivity extends BaseFragmentActivity implements WithdrawResultCallback {

    /** Adapter**/
    private FragmentPagerAdapter pagerAdapter;

    /** 提现码信息**/
    CashCodeResult cashInfo;

    /** Fragment**/
    final Fragment[] fragments = new Fragment[2];

    /** 标签标题**/
    final String[] tabTitles = new String[] {
            "微信红包提现", "银行卡提现"
    };

    /** ViewPager**/
    private ViewPager viewPager;

    /** 账户管理**/
    private LoginManager accountManager;

    /** 网络引擎**/
    private RequestQueue requestQueue;

    @Override
    public void handleWithdrawResult(CashCodeResult result) {
        setCashInfo(result);
    }

    /**
     * 设置已申请的提现码
     */
    public void setCashInfo(CashCodeResult cashInfo) {
        // A null result or an empty cash code leaves the tabs untouched.
        if(cashInfo != null && !TextUtils.isEmpty(cashInfo.getCashCode())) {
            this.cashInfo = cashInfo;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(fragments[0]);
            transaction.commit();

            // Running the removal synchronously ensures the old fragment is gone before its slot
            // is nulled and the adapter is asked to refresh.
            fm.executePendingTransactions();
            fragments[0] = null;
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, hence before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        TextView title = (TextView)findViewById(R.id.header_title);
        title.setText("余额提现");

        accountManager = LoginManager.getInstance();
        requestQueue = MyApplication.getRequestQueue();

        pagerAdapter = new WithdrawPagerAdapter(this, getSupportFragmentManager());

        // Tab翻页
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        // A limit equal to the array length (2) keeps both tabs alive while swiping between them.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setAdapter(pagerAdapter);

        TabPageIndicator tabIndicator = (TabPageIndicator)findViewById(R.id.tabs);
        tabIndicator.setViewPager(viewPager);

        InsuredProfileRequest request = new InsuredProfileRequest(context,
                null, new WithdrawErrorListener(this));
        // The tag lets onDestroy cancel this request with cancelAll(this).
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    public void onDestroy() {
        if(requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onDestroy();
    }
}
