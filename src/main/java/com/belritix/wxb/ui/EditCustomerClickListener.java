/*
 * Opens AddOrModifyCustomerActivity for the tapped customer under the key "extra_customer". That
 * putExtra overload only compiles because InsuredPerson is Serializable or Parcelable.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.view.View;

import com.belritix.wxb.model.InsuredPerson;

/**
 * 点击联系人进入编辑页面
 */
class EditCustomerClickListener implements View.OnClickListener {
    final CustomerListAdapter adapter;
    final InsuredPerson customer;

    EditCustomerClickListener(CustomerListAdapter adapter, InsuredPerson customer) {
        this.adapter = adapter;
        this.customer = customer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AddOrModifyCustomerActivity.class);
        intent.putExtra("extra_customer", customer);
        adapter.context.startActivity(intent);
    }
}
