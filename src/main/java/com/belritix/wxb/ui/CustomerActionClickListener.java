/*
 * Deletes one insured person on a tap and serves as its own success and error listener. Success
 * posts a CodeResult carrying the person to EventBus subscribers, and failure shows the parsed
 * message.
 */
package com.belritix.wxb.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.data.CodeResult;
import com.belritix.wxb.model.InsuredPerson;
import com.belritix.wxb.request.DeleteInsuredPersonRequest;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

import de.greenrobot.event.EventBus;

/**
 * The row's action deletes the insured person; the lists showing insured persons reload on the
 * CodeResult (code 3) posted then.
 */
class CustomerActionClickListener implements View.OnClickListener, Response.Listener<Void>,
        Response.ErrorListener {
    final CustomerListAdapter adapter;
    final InsuredPerson customer;

    CustomerActionClickListener(CustomerListAdapter adapter, InsuredPerson customer) {
        this.adapter = adapter;
        this.customer = customer;
    }

    @Override
    public void onClick(View v) {
        // The row is not removed locally; it goes away only when a subscriber reloads its list.
        MyApplication.getRequestQueue().add(new DeleteInsuredPersonRequest(adapter.context,
                customer.getCustomerId(), this, this));
    }

    @Override
    public void onResponse(Void response) {
        // Both subscribers shown, CustomerListActivity and ChargeInsuranceSelectCustomerFragment,
        // reload on any CodeResult, so this one post refreshes whichever of them is registered.
        EventBus.getDefault().post(new CodeResult(3, customer));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.showToast(adapter.context, ErrorParser.parse(error).getMessage());
    }
}
