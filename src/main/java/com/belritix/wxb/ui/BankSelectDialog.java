/*
 * Shows a fixed list of bank names in a ListView that fills the whole dialog, and passes the
 * tapped one, as a BankItem, to the listener set through setBankCardSelectListener.
 */
package com.belritix.wxb.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belritix.wxb.R;

/**
 * The list of banks a card can be bound to (those MyBankCardActivity has logos of); a tap tells
 * the listener.
 */
public class BankSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

	private static final String[] BANKS = { "中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行",
			"中信银行", "中国光大银行", "华夏银行", "中国民生银行", "招商银行", "兴业银行", "中国邮政储蓄银行" };

	private BankSelectListener listener;

	public BankSelectDialog(Context context) {
		super(context, R.style.ConfirmDialog);
		setTitle("选择开户银行");
		// ArrayAdapter draws each row from BankItem.toString, so the bank name is what
		// simple_list_item_1 shows.
		ArrayAdapter<BankItem> adapter = new ArrayAdapter<BankItem>(context, android.R.layout.simple_list_item_1);
		for (String bank : BANKS) {
			adapter.add(new BankItem(bank));
		}
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	void setBankCardSelectListener(BankSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a listener a tap does nothing; in neither case is the dialog dismissed here.
		if (listener != null) {
			// The item is the BankItem the constructor added for that row, one per name.
			listener.onBankSelected((BankItem) parent.getItemAtPosition(position));
		}
	}
}
