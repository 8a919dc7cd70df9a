package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.data.CodeResult;
import com.belritix.wxb.model.InsuredPerson;

import de.greenrobot.event.EventBus;

/**
 * Runs when the customer save succeeds. The server's Long result becomes the new customer id.
 */
class CustomerSaveCallback implements Response.Listener<Long> {
    final AddOrModifyCustomerActivity activity;
    final String name, phone;
    final String idCard;

    CustomerSaveCallback(AddOrModifyCustomerActivity activity,
                         String name, String phone, String idCard) {
        this.activity = activity;
        this.name = name;
        this.phone = phone;
        this.idCard = idCard;
    }

    @Override
    public void onResponse(Long result) {
        activity.hideLoading();
        InsuredPerson customer = new InsuredPerson();
        customer.setCustomerId(result);
        customer.setName(name);
        customer.setIdCard(phone);
        customer.setPhone(idCard);

        // The event is posted before finish(), so subscribers receive the new customer while this
        // activity is still alive.
        EventBus.getDefault().post(new CodeResult(1, customer));
        activity.finish();
    }
}
