/*
 * Binds customer rows that show name, ID card and phone, recycling inflated rows through a
 * CustomerViewHolder stored in the view tag. Tapping the row opens the edit screen through
 * EditCustomerClickListener, while the action icon goes to CustomerActionClickListener. Both
 * listeners receive this adapter so they can reach its context and owning fragment.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritix.wxb.R;
import com.belritix.wxb.model.InsuredPerson;

import java.util.List;

class CustomerListAdapter extends ArrayAdapter<InsuredPerson> {
    final ChargeInsuranceSelectCustomerFragment fragment;
    private LayoutInflater inflater;
    Context context;

    public CustomerListAdapter(ChargeInsuranceSelectCustomerFragment fragment, Context context, List objects) {
        // Resource id 0 is passed because getView inflates item_customer itself and never uses
        // ArrayAdapter's default row.
        super(context, 0, objects);
        this.fragment = fragment;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerViewHolder holder;
        View view = convertView;
        // View lookups run only for a fresh row; a recycled row reuses the holder from its tag, so
        // every row this adapter hands out must carry one.
        if (view == null) {
            view = inflater.inflate(R.layout.item_customer, parent, false);
            holder = new CustomerViewHolder(this);
            view.setTag(holder);

            holder.rootView = view.findViewById(R.id.customer_root_view);

            holder.nameView = (TextView)view.findViewById(R.id.name);
            holder.idCardView = (TextView)view.findViewById(R.id.id_card);
            holder.phoneView = (TextView)view.findViewById(R.id.phone);

            holder.avatarView = (ImageView)view.findViewById(R.id.avatar);
            holder.actionView = (ImageView)view.findViewById(R.id.action);
        } else {
            holder = (CustomerViewHolder)view.getTag();
        }

        InsuredPerson customer = getItem(position);
        holder.nameView.setText(customer.getName());
        holder.idCardView.setText(customer.getIdCard());
        holder.phoneView.setText(customer.getPhone());

        // Listeners are rebuilt on every bind because a recycled row may now show a different
        // customer.
        holder.rootView.setOnClickListener(new EditCustomerClickListener(this, customer));
        holder.actionView.setOnClickListener(new CustomerActionClickListener(this, customer));

        return view;
    }
}
