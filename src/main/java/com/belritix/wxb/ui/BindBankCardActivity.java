/*
 * Hosts the bank card binding form and waits until a card is reported as bound. It listens on the
 * EventBus for UserInfo. Once one reports a bound card, it opens the intent it was launched with
 * under "extra_target_intent_activity", if there is one, and finishes.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.TextView;

import com.belritix.wxb.R;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.ui.base.BaseFragmentActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class BindBankCardActivity extends BaseFragmentActivity
{
    private Intent targetIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        targetIntent = getIntent().getParcelableExtra("extra_target_intent_activity");
        // Registered before the layout is set and unregistered in onDestroy, so an event can
        // arrive at any time in between.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_bind_bank_card);

        ((TextView) findViewById(R.id.title_bar_title)).setText("余额提现");

        View view = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_bind_bank_card).getView();
        View stubView = view.findViewById(R.id.view_stub_bind_card_tip);
        // Inflates the tip stub inside the fragment's view only while it is still a ViewStub, so a
        // stub that was already replaced is left alone.
        if (stubView != null && stubView instanceof ViewStub)
        {
            ((ViewStub) stubView).inflate();
        }
    }

    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(UserInfo userInfo)
    {
        if (userInfo.isBankCardBound())
        {
            if (targetIntent != null)
            {
                startActivity(targetIntent);
            }
            finish();
        }
    }
}
