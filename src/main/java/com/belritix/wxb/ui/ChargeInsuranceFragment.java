/*
 * Shows a list of insurance products behind three panels, only one visible at a time: loading,
 * content and no network. loadData picks the panel by whether the adapter already holds items,
 * then queues a list request tagged with this fragment. The reply and the error go to listeners
 * that receive this fragment, and so do clicks on the no-network panel. onViewInflated builds the
 * adapter over the items list and makes the first load.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.adapter.ChargeInsuranceAdapter;
import com.belritix.wxb.model.LoadStatus;
import com.belritix.wxb.request.ChargeInsuranceListRequest;
import com.belritix.wxb.ui.base.BaseTabFragment;

import java.util.ArrayList;

public class ChargeInsuranceFragment extends BaseTabFragment
{
    @SuppressWarnings("unused")
    private final String TAG = ChargeInsuranceFragment.class.getSimpleName();
    private ViewGroup noNetworkView, loadingView, contentView;
    private ListView listView;

    private RequestQueue requestQueue;

    com.belritix.wxb.adapter.ChargeInsuranceAdapter adapter;
    ArrayList<com.belritix.wxb.model.InsuranceProduct> items = new ArrayList<com.belritix.wxb.model.InsuranceProduct>();

    public ChargeInsuranceFragment()
    {
        super(R.layout.fragment_charge_insurance);
    }

    /**
     * 展示当前状态
     */
    void showStatus(LoadStatus loadStatus)
    {
        // Each status handled here makes exactly one panel visible; any other status leaves the
        // visibility unchanged.
        switch (loadStatus)
        {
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

    /**
     * 加载数据
     */
    final void loadData()
    {
        // The spinner replaces the content only when the list is empty; items already shown stay
        // visible while the reload runs.
        if (adapter.getCount() == 0)
        {
            showStatus(LoadStatus.STATUS_LOADING);
        }
        else
        {
            showStatus(LoadStatus.STATUS_GOT_DATA);
        }
        ChargeInsuranceListRequest request = new ChargeInsuranceListRequest(context, false,
                new ChargeInsuranceDataListener(this), new ChargeInsuranceErrorListener(this));
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState)
    {
        // The queue is fetched here because the loadData call at the end of this method uses it.
        requestQueue = MyApplication.getRequestQueue();
        noNetworkView = (ViewGroup) view.findViewById(R.id.no_network_view);
        loadingView = (ViewGroup) view.findViewById(R.id.loading_view);
        contentView = (ViewGroup) view.findViewById(R.id.content_view);
        listView = (ListView) view.findViewById(R.id.charge_insurance_list);

        noNetworkView.setOnClickListener(new ChargeInsuranceClickListener(this));

        adapter = new ChargeInsuranceAdapter(context, items);
        listView.setAdapter(adapter);

        loadData();
    }

    @Override
    public void onDestroyView()
    {
        // Skipped if onViewInflated never ran; otherwise it cancels every request tagged with this
        // fragment.
        if (requestQueue != null)
        {
            requestQueue.cancelAll(this);
        }
        super.onDestroyView();
    }

}
