package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.model.CommentMessage;

import java.util.ArrayList;

/**
 * Listener for @me messages list
 */
class AtMeListListener implements Response.Listener<ArrayList<CommentMessage>> {

    final AtMeFragment fragment;
    final boolean refresh;

    AtMeListListener(AtMeFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(ArrayList<CommentMessage> response) {
        fragment.listView.onRefreshComplete();
        if (refresh) {
            fragment.items.clear();
            fragment.items.addAll(response);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.items.addAll(response);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.showEmptyView();
    }
}
