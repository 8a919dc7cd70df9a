/*
 * Shows the account's coin records as a list that grows in pages of 10. Page 0 loads on creation,
 * and after that each pull from the end requests the page after the ones already held. Requests
 * are tagged with the activity and cancelled in onDestroy.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.adapter.BalanceDetailAdapter;
import com.belritix.wxb.model.CoinRecord;
import com.belritix.wxb.request.BalanceDetailRequest;
import com.belritix.wxb.ui.base.BaseActivity;

import java.util.ArrayList;

public class BalanceDetailActivity extends BaseActivity
{
    PullToRefreshListView listView;
    BalanceDetailAdapter adapter;
    ArrayList<CoinRecord> items = new ArrayList<CoinRecord>();
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_detail);

        ((TextView) findViewById(R.id.title_bar_title)).setText("账户明细");

        requestQueue = MyApplication.getRequestQueue();
        listView = (PullToRefreshListView) findViewById(R.id.listview_balance);
        // Pulling from the top is disabled, so the list can only be extended.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new BalanceDetailAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new BalanceDetailRefreshListener(this));

        loadData(true);
    }

    /**
     * 获取当前已经加载的页码，用于下次加载时获取下一页的数据
     */
    private int getPageCount()
    {
        int size = items.size();
        // Page index comes from the number of records held, rounded up: 30 records give page 3
        // next, and 0 records give 0.
        return (int) Math.ceil(size / 10.0);
    }

    /**
     * 加载数据
     */
    final void loadData(final boolean isRefresh)
    {
        // A refresh always asks for page 0, however many records are held.
        int pageIndex = isRefresh ? 0 : getPageCount();
        BalanceDetailRequest request = new BalanceDetailRequest(context, pageIndex, 10,
                new BalanceDetailListener(this, isRefresh), new BalanceErrorListener(this));
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    public void onDestroy()
    {
        if (requestQueue != null)
        {
            requestQueue.cancelAll(this);
        }
        super.onDestroy();
    }
}
