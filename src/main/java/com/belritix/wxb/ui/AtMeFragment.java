/*
 * Lists messages that mention the user in a pull-to-refresh list, fetched in pages of 20. A
 * refresh asks for page 0, while loading more asks for the page after the items already held; both
 * go through loadMessages, which skips the network when no one is logged in. Login changes arrive
 * on the EventBus: a login reloads if the tab is visible, and a logout empties the adapter.
 * Visibility changes trigger the same guarded reload.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.adapter.AtMessageAdapter;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.CommentMessage;
import com.belritix.wxb.model.LoginState;
import com.belritix.wxb.request.AtMeListRequest;
import com.belritix.wxb.ui.base.BaseTabFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class AtMeFragment extends BaseTabFragment
{
    PullToRefreshListView listView;
    AtMessageAdapter adapter;
    ArrayList<CommentMessage> items = new ArrayList<CommentMessage>();
    private RequestQueue requestQueue;

    public AtMeFragment()
    {
        super(R.layout.fragment_at_me);
    }

    void loadMessages(final boolean isRefresh)
    {
        // Without a login, the pull indicator still has to be completed or it would keep spinning;
        // the empty view is shown and no request is sent.
        if (!LoginManager.getInstance().isLoggedIn())
        {
            listView.onRefreshComplete();
            showEmptyView();
            return;
        }
        // Page index counts from 0; for example, with 40 items held, the next page asked for is 2.
        int pageIndex = isRefresh ? 0 : getPageCount();

        AtMeListRequest request = new AtMeListRequest(context, pageIndex, 20, new AtMeListListener(this, isRefresh),
                new AtMeErrorListener(this));
        request.setTag(this);
        requestQueue.add(request);
    }

    /**
     * 刷新列表如果有必要的话
     */
    private void refreshIfVisible()
    {
        if (listView == null)
        {
            // 还没初始化
            return;
        }
        if (getUserVisibleHint())
        {
            // 已经可见了
            loadMessages(true);
        }
    }

    /**
     * 获取当前已经加载的页码，用于下次加载时获取下一页的数据
     */
    private int getPageCount()
    {
        int size = items.size();
        // Rounds up, so 0 items give 0 and 20 items give 1.
        return (int) Math.ceil(size / 20.0);
    }

    /**
     * 展示空视图
     */
    final void showEmptyView()
    {
        if (items.size() <= 0)
        {
            // The empty view is inflated only once; after that the list shows it whenever the
            // adapter is empty.
            if (listView.getRefreshableView().getEmptyView() == null)
            {
                // Inflated against the list to get layout params but not attached, because
                // setEmptyView places it.
                View emptyView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.empty_at_message, listView, false);
                listView.setEmptyView(emptyView);
            }
        }
    }

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState)
    {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_products);
        requestQueue = MyApplication.getRequestQueue();
        // BOTH lets the user pull at either end; the refresh listener decides what each pull
        // loads.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new AtMessageAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new AtMeRefreshListener(this));
        loadMessages(true);
        // Registered here and unregistered in onDestroyView, so login events reach only a fragment
        // whose view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView()
    {
        EventBus.getDefault().unregister(this);
        if (requestQueue != null)
        {
            requestQueue.cancelAll(this);
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(LoginState loginState)
    {
        if (LoginManager.getInstance().isLoggedIn())
        {
            // 登录了，刷新当前的页面
            refreshIfVisible();
        }
        else
        {
            // 登出了
            adapter.clear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        refreshIfVisible();
    }
}
