/*
 * Handles a successful customer save. The server's returned id and the name, ID card and phone
 * captured at request time become a new InsuredPerson, posted on the default EventBus inside
 * CodeResult(1, …) before the add/edit activity closes.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.data.CodeResult;
import com.belritix.wxb.model.InsuredPerson;

import de.greenrobot.event.EventBus;

class CustomerSaveCallback implements Response.Listener<Long> {
    final AddOrModifyCustomerActivity activity;
    final String name, idCard;
    final String phone;

    CustomerSaveCallback(AddOrModifyCustomerActivity activity,
                         String name, String idCard, String phone) {
        this.activity = activity;
        this.name = name;
        this.idCard = idCard;
        this.phone = phone;
    }

    @Override
    public void onResponse(Long result) {
        // The loading indicator is hidden before finish so it does not linger.
        activity.hideLoading();
        InsuredPerson customer = new InsuredPerson();
        customer.setCustomerId(result);
        customer.setName(name);
        customer.setIdCard(idCard);
        customer.setPhone(phone);

        EventBus.getDefault().post(new CodeResult(1, customer));
        activity.finish();
    }
}
