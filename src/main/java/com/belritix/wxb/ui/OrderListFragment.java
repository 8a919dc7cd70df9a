/*
 * Shows one tab of the user's insurance orders, filtered by an OrderStatusType, in a
 * pull-to-refresh list that pages from the server. loadOrders builds an OrderListRequest for page
 * 0 or for the next page, and hands the results to success and error listeners that are given this
 * fragment; the orders list backs the adapter. Becoming visible triggers a forced reload, and
 * order events on the default EventBus trigger a non-forced one, but only once the view is
 * inflated and the tab is visible. When the list sits inside a ScrollView and a NestedViewPager,
 * adjustPagerHeight sizes the pager to fit either the measured list or the visible space.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.ScrollView;

import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.adapter.OrderAdapter;
import com.belritix.wxb.event.OrderListEvent;
import com.belritix.wxb.event.OrderRefreshEvent;
import com.belritix.wxb.model.InsuranceOrder;
import com.belritix.wxb.request.OrderListRequest;
import com.belritix.wxb.ui.base.BaseTabFragment;
import com.belritix.wxb.view.NestedViewPager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class OrderListFragment extends BaseTabFragment {
    private RequestQueue   requestQueue;
    PullToRefreshListView      listView;
    OrderAdapter               adapter;
    /**
     * Survives onDestroyView, unlike listView and adapter, so getNextPage counts the orders
     * already held.
     */
    ArrayList<InsuranceOrder> orders = new ArrayList<InsuranceOrder>();
    /**
     * Turned off for good the first time the list proves not to be inside a ScrollView, so later
     * calls return at once.
     */
    private boolean canResizePager    = true;
    /**
     * Set by the second constructor, or restored in onCreateView from the saved code.
     */
    OrderStatusType statusType;

    public OrderListFragment() {
        super(R.layout.fragment_order_list);
    }

    public OrderListFragment(OrderStatusType initType) {
        super(R.layout.fragment_order_list);
        statusType = initType;
    }

    /**
     * listView is null before inflation and after onDestroyView, so no request goes out at those
     * times. Hidden tabs wait until setUserVisibleHint shows them. This always reloads from the
     * first page.
     */
    private void refreshIfVisible(boolean force) {
        if (listView == null) {
            return;
        }
        if (getUserVisibleHint()) {
            loadOrders(true, force);
        }
    }

    /**
     * initialLoad picks page 0 and is also handed to the success listener; forceLoad goes only to
     * the error listener. Tagging the request with this fragment lets onDestroyView cancel pages
     * still in flight.
     */
    void loadOrders(boolean initialLoad, boolean forceLoad) {
        int status = getStatusCode();
        int page = 0;
        if (!initialLoad) {
            page = getNextPage();
        }
        OrderListRequest r = new OrderListRequest(context, status, page,
                new OrderListSuccessListener(this, initialLoad),
                new OrderListErrorListener(this, forceLoad));
        r.setTag(this);
        requestQueue.add(r);
    }

    /**
     * Assumes 10 orders per page and rounds up: 0 orders gives page 0, 10 gives 1, 15 gives 2.
     * The All tab's first row (the flight-delay entry) is none of the server's orders.
     */
    private int getNextPage() {
        int held = orders.size();
        if (statusType == OrderStatusType.All && held > 0 && "1040".equals(orders.get(0).getInsuranceId())) {
            held--;
        }
        return (int) Math.ceil((double) held / 10);
    }

    private int getStatusCode() {
        return statusType.statusValue;
    }

    /**
     * Adds an empty view only when no orders are held and none is set yet, so repeated calls
     * inflate it once. All and Inactive share a layout with a shopping button, Active has its own
     * layout with the same button, and Claim's layout has no button.
     */
    final void updateEmptyView() {
        if (orders.size() > 0) {
            return;
        }
        if (listView.getRefreshableView().getEmptyView() != null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emptyView;
        switch (statusType) {
        case All:
        case Inactive:
            emptyView = inflater.inflate(R.layout.empty_inactive_insurance,
                    listView, false);
            listView.setEmptyView(emptyView);
            emptyView.findViewById(R.id.empty_order_button_shopping)
                    .setOnClickListener(new OrderListClickListener(this));
            break;
        case Claim:
            emptyView = inflater.inflate(R.layout.empty_claim_insurance,
                    listView, false);
            listView.setEmptyView(emptyView);
            break;
        case Active:
            emptyView = inflater.inflate(R.layout.empty_active_insurance,
                    listView, false);
            listView.setEmptyView(emptyView);
            emptyView.findViewById(R.id.empty_order_button_shopping)
                    .setOnClickListener(new OrderListClickListener(this));
            break;
        default:
            break;
        }
    }

    private ScrollView findScrollView() {
        // Find the closest ScrollView
        ViewParent parent = listView.getParent();
        // The walk ends with null at the top of the hierarchy, which adjustPagerHeight treats as
        // not nested.
        while (parent != null && !(parent instanceof ScrollView)) {
            parent = parent.getParent();
        }
        return (ScrollView) parent;
    }

    private NestedViewPager findPagerView() {
        // Find the closest NestedViewPager
        ViewParent parent = listView.getParent();
        // The walk yields null when no ancestor is a NestedViewPager.
        while (parent != null && !(parent instanceof NestedViewPager)) {
            parent = parent.getParent();
        }
        return (NestedViewPager) parent;
    }

    /**
     * Needs an inflated, visible tab inside both a ScrollView and a NestedViewPager. With no
     * orders the pager returns to its original height. Otherwise it takes the larger of two
     * heights: the list's full measured height plus the enclosing margins and paddings, or the
     * ScrollView height left beside the sticky view. For example, with a ScrollView of 1200 and a
     * sticky view of 200, a list of 1500 gives 1500 and a list of 600 gives 1000.
     */
    final void adjustPagerHeight() {
        if (!canResizePager) {
            return;
        }
        if (listView == null) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }

        ScrollView inScrollview = findScrollView();
        if (inScrollview == null) {
            // Not in a ScrollView
            canResizePager = false;
            return;
        }

        NestedViewPager parentPager = findPagerView();
        if (parentPager == null) {
            // Not in a NestedViewPager
            return;
        }

        int suggestedHeight = parentPager.getOriginalHeight();
        if (orders.size() > 0) {
            // Find the sticky view
            View sticky = inScrollview.findViewWithTag("sticky");

            // We need to at least fill up the ScrollView
            int availableHeight = inScrollview.getHeight() - sticky.getHeight();

            ListView lv = listView.getRefreshableView();
            int listHeight;
            // Measures at the current width with an AT_MOST bound at the largest size a
            // MeasureSpec holds, so the list reports the height of all its rows and not just its
            // on-screen height.
            int w = View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY);
            int h = View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST);
            lv.measure(w, h);
            listHeight = lv.getMeasuredHeight();

            // Add margins and paddings of enclosing ViewGroups until we hit the parent pager.
            View child = lv;
            ViewParent parent;
            // Climbs from the inner ListView up to the pager, adding each level's vertical margins
            // and each parent's vertical padding. The PullToRefreshListView's own padding and the
            // pager's own margins are left out. The pager was found among the ancestors above, so
            // the loop reaches it.
            while (child != parentPager) {
                ViewGroup.LayoutParams p = child.getLayoutParams();
                if (p instanceof ViewGroup.MarginLayoutParams) {
                    listHeight += ((ViewGroup.MarginLayoutParams) p).topMargin;
                    listHeight += ((ViewGroup.MarginLayoutParams) p).bottomMargin;
                }
                parent = child.getParent();
                if (parent != listView) {
                    listHeight += ((ViewGroup) parent).getPaddingTop();
                    listHeight += ((ViewGroup) parent).getPaddingBottom();
                }
                child = (ViewGroup) parent;
            }

            if (listHeight > availableHeight) {
                suggestedHeight = listHeight;
            } else {
                suggestedHeight = availableHeight;
            }
        }

        ViewGroup.LayoutParams p = parentPager.getLayoutParams();
        // Writing the height back through setLayoutParams requests a new layout pass.
        p.height = suggestedHeight;
        parentPager.setLayoutParams(p);
    }

    @Override
    protected void onViewInflated(View viewRoot, Bundle savedInstanceState) {
        // The request goes out here before the bus registration below, and the refresh listener is
        // given this fragment.
        requestQueue = MyApplication.getRequestQueue();
        listView = (PullToRefreshListView) viewRoot.findViewById(R.id.listview);
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        adapter = new OrderAdapter(context, orders);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setTag(statusType.getCode());
        listView.setOnRefreshListener(new OrderListRefreshListener(this));
        loadOrders(true, true);

        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // On create may occur during layout re-creation.
            if (savedInstanceState.containsKey("key_saved_type")) {
                // Saved state overrides the constructor's type, so a recreated fragment keeps its
                // tab even when it is rebuilt through the no-argument constructor.
                statusType = OrderStatusType.fromCode(savedInstanceState.getInt("key_saved_type"));
            }
        }
        // Delegate
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Undoes onViewInflated. Dropping the view references makes refreshIfVisible and
        // adjustPagerHeight return early, and requests tagged with this fragment are cancelled.
        EventBus.getDefault().unregister(this);
        listView = null;
        adapter = null;
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onDestroyView();
    }

    /**
     * Both event types lead to the same non-forced reload of page 0.
     */
    @Subscribe
    public void onEvent(OrderListEvent event) {
        if (isInflated()) {
            refreshIfVisible(false); // Non-forced reload
        }
    }

    @Subscribe
    public void onEvent(OrderRefreshEvent event) {
        if (isInflated()) {
            refreshIfVisible(false); // Non-forced reload
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the read in onCreateView, which maps the code back through fromCode.
        outState.putInt("key_saved_type", statusType.getCode());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists, hence the inflation check. A tab that becomes
        // hidden sends no request, because refreshIfVisible checks the hint again.
        if (isInflated()) {
            refreshIfVisible(true); // Forced reload
        }
    }
}
