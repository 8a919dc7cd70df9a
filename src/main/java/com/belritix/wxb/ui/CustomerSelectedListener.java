/*
 * When the request succeeds, writes the chosen name into the current session's UserInfo and posts
 * that same object on the default EventBus.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.manager.LoginManager;

import de.greenrobot.event.EventBus;

class CustomerSelectedListener implements Response.Listener<Void> {
    final FreeInsuranceSelectCustomerFragment fragment;
    final String name;

    CustomerSelectedListener(FreeInsuranceSelectCustomerFragment fragment, String name) {
        super();
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void onResponse(Void response) {
        // With no session nothing is changed or posted, so subscribers only ever receive an
        // existing session object.
        UserInfo userInfo = LoginManager.getInstance().getSession();
        if (userInfo != null) {
            userInfo.setRealName(name);
            EventBus.getDefault().post(userInfo);
        }
    }
}
