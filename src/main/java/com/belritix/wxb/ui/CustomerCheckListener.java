/*
 * Keeps at most one customer selected in the fragment's toggle list. Each toggle deselects and
 * empties the fragment's shared selectedCustomers. It then re-adds this customer only if it was
 * checked, and refreshes both the selected-list adapter and this toggle adapter so every row
 * redraws from its model flag.
 */
package com.belritix.wxb.ui;

import android.widget.CompoundButton;

import com.belritix.wxb.model.InsuredPerson;

/**
 * 单选：选中一个联系人时清除其他已选联系人
 */
class CustomerCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CustomerToggleAdapter adapter;
    final InsuredPerson customer;

    CustomerCheckListener(CustomerToggleAdapter adapter, InsuredPerson customer) {
        this.adapter = adapter;
        this.customer = customer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking takes this path too, leaving no customer selected.
        for (InsuredPerson person : adapter.fragment.selectedCustomers) {
            person.setSelected(false);
        }
        adapter.fragment.selectedCustomers.clear();
        customer.setSelected(isChecked);
        if (isChecked) {
            adapter.fragment.selectedCustomers.add(customer);
        } else {
            adapter.fragment.selectedCustomers.remove(customer);
        }

        adapter.fragment.selectedAdapter.notifyDataSetChanged();
        adapter.fragment.updateSelection();

        adapter.notifyDataSetChanged();
    }
}
