/*
 * Invite-code screen with three overlapping views (loading, content, no network) switched by
 * showState. onCreate sets the title, makes the no-network view a retry target and calls
 * loadInviteCode. That method shows the loading view and sends IsMarketUidBindedRequest with
 * listeners that receive this activity. The request is tagged with the activity and cancelled in
 * onDestroy.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.LoadStatus;
import com.belritix.wxb.request.IsMarketUidBindedRequest;
import com.belritix.wxb.ui.base.BaseFragmentActivity;

public class MarketBindActivity extends BaseFragmentActivity {

    protected Context context;
    private final String tag = MarketBindActivity.class.getSimpleName();
    private ViewGroup noNetworkView;
    private ViewGroup loadingView;
    private ViewGroup contentView;

    private RequestQueue requestQueue;

    private LoginManager userManager;

    /**
     * Each listed status shows exactly one of the three views and hides the other two; a status
     * not listed leaves visibility unchanged.
     */
    final void showState(LoadStatus status) {
        switch (status) {

            case STATUS_LOADING: {
                loadingView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.GONE);
                break;
            }

            case STATUS_GOT_DATA: {
                loadingView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
                break;
            }

            case STATUS_NO_NETWORK: {
                loadingView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.VISIBLE);
                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so loadInviteCode, called at the end of onCreate, has a
        // context.
        context = this;

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_market_bind);

        requestQueue = MyApplication.getRequestQueue();

        userManager = LoginManager.getInstance();

        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("我的邀请码");

        noNetworkView = (ViewGroup) findViewById(R.id.layout_no_network);
        loadingView = (ViewGroup) findViewById(R.id.layout_loading);
        contentView = (ViewGroup) findViewById(R.id.content_view);

        // The whole no-network view is clickable, so tapping anywhere on it triggers the retry
        // listener.
        noNetworkView.setOnClickListener(new MarketBindRetryListener(this));

        loadInviteCode();
    }

    final void loadInviteCode() {
        // Loading is shown before the request is queued, so a retry from the no-network view
        // switches straight back to the loading view.
        showState(LoadStatus.STATUS_LOADING);
        IsMarketUidBindedRequest request = new IsMarketUidBindedRequest(context, new MarketBindSuccessListener(this),
                new MarketBindErrorListener(this));
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    public void onDestroy() {
        // Guarded because the queue is assigned only inside onCreate.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onDestroy();
    }
}
