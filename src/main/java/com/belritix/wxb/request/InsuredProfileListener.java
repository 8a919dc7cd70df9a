package com.belritix.wxb.request;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.UserInfo;

/**
 * Copies balances and bank fields into the current session and posts the session. It then forwards
 * the profile to the wrapped listener.
 */
class InsuredProfileListener implements Response.Listener<InsuredProfile> {

    final Response.Listener delegate;

    InsuredProfileListener(Response.Listener listener) {
        delegate = listener;
    }

    @Override
    public void onResponse(InsuredProfile profile) {
        UserInfo user = LoginManager.getInstance().getSession();
        // A success without a result object brings a null profile, which leaves the session as it is.
        if (user != null && profile != null) {
            user.setBalance(profile.mBalance);
            user.setCoin(profile.mCoin);
            user.setBankCard(profile.mBankCard);
            user.setBankUserName(profile.mBankUserName);
            user.setBankName(profile.mBankName);
            user.setBankAddress(profile.mBankAddress);

            // The UserInfo instance itself is posted on the default EventBus, and only when a
            // session and a profile exist.
            EventBus.getDefault().post(user);
        }

        // The caller's listener runs even with no session. A null delegate is allowed.
        if(delegate != null) {
            delegate.onResponse(profile);
        }

    }

}
