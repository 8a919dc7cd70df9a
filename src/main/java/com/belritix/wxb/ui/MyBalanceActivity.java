/*
 * Shows the logged-in user's account balance to two decimals and sends the user on to the
 * withdrawal, balance detail and bank-card screens. onCreate binds the views, queues a profile
 * request with no success listener, and fills the balance once from the cached session. After that
 * the screen redraws from the session whenever a UserInfo event arrives on the default EventBus.
 * The request is tagged with the activity, so onDestroy can cancel it as it unregisters from the
 * bus. Every handler reads the balance from LoginManager's session.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.request.InsuredProfileRequest;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.Navigator;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class MyBalanceActivity extends BaseActivity implements View.OnClickListener {
    private RequestQueue        requestQueue;
    private LoginManager loginManager;
    private TextView  balanceText;
    private Button detailButton;
    private Button withdrawButton;
    private ImageView bankCardView;

    /**
     * Re-reads the session on each call, so the text follows the latest profile. Listeners are
     * attached again on every refresh; setOnClickListener replaces the previous one, so this does
     * no harm. The format prints 12.5 as 12.50.
     */
    private void refreshBalance() {
        bankCardView.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        UserInfo userInfo = loginManager.getSession();
        balanceText.setText(String.format("%1$.2f", userInfo.getBalance()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UserInfo userInfo = loginManager.getSession();
        // Cancelled or failed results are dropped before the request code is looked at.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 3) {
            // The withdrawal screen opens only when there is a positive balance to move.
            if (userInfo.getBalance() <= 0) {
                return;
            }
            startActivity(new Intent(context, WithdrawActivity.class));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.button_withdraw:
            // The event is tracked before the balance check, so a blocked withdrawal tap is still
            // counted.
            AnalyticsUtil.trackEvent(context, "64");
            if (loginManager.getSession().getBalance() == 0) {
                CommonUtils.showToast(context, "账户余额为0，无法提现");
                return;
            }
            Navigator.openWithdraw(context);
            break;
        case R.id.button_detail:
            AnalyticsUtil.trackEvent(context, "65");
            startActivity(new Intent(context, BalanceDetailActivity.class));
            break;
        case R.id.image_bankcard:
            // The bank-card image leads to the card view when a card is bound, and to the binding
            // screen otherwise.
            if (loginManager.getSession().isBankCardBound()) {
                startActivity(new Intent(context, MyBankCardActivity.class));
            } else {
                startActivity(new Intent(context, BindBankCardActivity.class));
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        loginManager = LoginManager.getInstance();
        requestQueue = MyApplication.getRequestQueue();

        // Paired with the unregister in onDestroy; until then each posted UserInfo triggers
        // refreshBalance.
        EventBus.getDefault().register(this);

        bankCardView = (ImageView) findViewById(R.id.image_bankcard);
        balanceText = (TextView) findViewById(R.id.text_balance_amount);
        withdrawButton = (Button) findViewById(R.id.button_withdraw);
        detailButton = (Button) findViewById(R.id.button_detail);

        // No success listener is passed; the screen takes the new balance only from the session
        // and from UserInfo events. The tag lets onDestroy cancel the request.
        InsuredProfileRequest r = new InsuredProfileRequest(context, null, new MyBalanceErrorListener(this));
        r.setTag(this);
        requestQueue.add(r);
        // Shows the cached balance at once, before the request returns.
        refreshBalance();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (requestQueue != null) {
            // Cancels only the requests tagged with this activity.
            requestQueue.cancelAll(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(UserInfo data) {
        refreshBalance();
    }
}
