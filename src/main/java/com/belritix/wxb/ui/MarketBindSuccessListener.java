package com.belritix.wxb.ui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.volley.Response;
import com.belritix.wxb.R;
import com.belritix.wxb.model.AccountInfo;
import com.belritix.wxb.model.LoadStatus;

/**
 * Shows the bind info once it is loaded
 */
class MarketBindSuccessListener implements Response.Listener<AccountInfo> {

    final MarketBindActivity activity;

    MarketBindSuccessListener(MarketBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(AccountInfo response) {
        activity.showState(LoadStatus.STATUS_GOT_DATA);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MarketBindInfoFragment fragment = new MarketBindInfoFragment();
        ft.replace(R.id.content_view, fragment);
        ft.commit();
        fm.executePendingTransactions();
        fragment.setInviteInfo(response);
    }
}
