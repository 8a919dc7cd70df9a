package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Replies to me could not be loaded: the refresh ends and the list keeps what it had.
 */
class AtMeErrorListener implements Response.ErrorListener {

    final AtMeFragment fragment;

    AtMeErrorListener(AtMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.listView.onRefreshComplete();
        fragment.showEmptyView();
    }
}
