/*
 * Renders each customer as a ToggleButton whose checked state mirrors InsuredPerson.isSelected,
 * and attaches a CustomerCheckListener that enforces single selection.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ToggleButton;

import com.belritix.wxb.R;
import com.belritix.wxb.model.InsuredPerson;

import java.util.List;

class CustomerToggleAdapter extends ArrayAdapter<InsuredPerson> {
    final ChargeInsuranceSelectCustomerFragment fragment;
    private LayoutInflater inflater;
    private Context context;

    public CustomerToggleAdapter(ChargeInsuranceSelectCustomerFragment fragment, Context context,
                                 List objects) {
        super(context, 0, objects);
        this.fragment = fragment;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The item layout's root must itself be a ToggleButton, because the view is cast
            // directly below.
            view = inflater.inflate(R.layout.item_choose_customer, parent, false);
        }

        InsuredPerson customer = getItem(position);

        ToggleButton button = (ToggleButton) view;
        button.setText(customer.getName());
        // Null on/off texts stop ToggleButton from replacing the customer's name with its own
        // label when the state changes.
        button.setTextOn(null);
        button.setTextOff(null);
        // Detaching the old listener first keeps setChecked on a recycled button from firing
        // another customer's listener and wiping the selection.
        button.setOnCheckedChangeListener(null);
        button.setChecked(customer.isSelected());
        button.setOnCheckedChangeListener(new CustomerCheckListener(this, customer));

        return view;
    }
}
