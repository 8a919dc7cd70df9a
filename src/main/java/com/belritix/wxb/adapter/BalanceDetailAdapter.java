/*
 * Binds CoinRecord items to balance-history rows. It inflates item_balance_detail only when no
 * recycled row is given, and looks up each child view again on every bind. Each bind sets the
 * title, time and amount, so a recycled row keeps nothing from its previous item.
 */
package com.belritix.wxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belritix.wxb.R;
import com.belritix.wxb.model.CoinRecord;
import com.belritix.wxb.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the balance history: title, time and the signed amount in yuan, e.g. "+5元", "-2.5元".
 */
public class BalanceDetailAdapter extends ArrayAdapter<CoinRecord> {

	public BalanceDetailAdapter(Context context, List<CoinRecord> records) {
		super(context, 0, records);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_balance_detail, parent, false);
		}
		// Creation time is unix seconds multiplied by 1000L in long, e.g. 1400000000 becomes
		// 1400000000000 ms. Only an amount above zero gets a "+" prefix, so zero gets none.
		CoinRecord record = getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(record.getTitle());
		((TextView) convertView.findViewById(R.id.time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.US).format(new Date(record.getCreateTime() * 1000L)));
		((TextView) convertView.findViewById(R.id.amount)).setText((record.getAmount() > 0 ? "+" : "")
				+ CommonUtils.formatPrice(record.getAmount()) + "元");
		return convertView;
	}
}
