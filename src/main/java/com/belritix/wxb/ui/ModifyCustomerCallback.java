package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.data.CodeResult;

import de.greenrobot.event.EventBus;

/**
 * The insured person was modified: the activity's copy takes the new values and CodeResult
 * (code 2) tells the lists, then the screen closes.
 */
class ModifyCustomerCallback implements Response.Listener<Void> {
    final AddOrModifyCustomerActivity activity;
    final String name, id, phone;

    ModifyCustomerCallback(AddOrModifyCustomerActivity activity, String name, String id, String phone) {
        this.activity = activity;
        this.name = name;
        this.id = id;
        this.phone = phone;
    }

    @Override
    public void onResponse(Void response) {
        activity.hideLoading();
        activity.customer.setName(name);
        activity.customer.setIdCard(id);
        activity.customer.setPhone(phone);
        EventBus.getDefault().post(new CodeResult(2, activity.customer));
        activity.finish();
    }
}
