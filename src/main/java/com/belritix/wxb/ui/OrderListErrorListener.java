package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ApiError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class OrderListErrorListener implements Response.ErrorListener {

    final OrderListFragment fragment;
    final boolean refresh;

    OrderListErrorListener(OrderListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
            fragment.updateEmptyView();
            if (refresh) {
                ApiError e = ErrorParser.parse(error);
                CommonUtils.showToast(fragment.context, e.getMessage());
            }
        }
    }
}
