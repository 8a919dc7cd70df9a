/*
 * Puts the bank picked in BankSelectDialog into the fragment's bank-name field, which the submit
 * listener later validates, and then closes the dialog.
 */
package com.belritix.wxb.ui;

class BankCardSelectListener implements BankSelectListener {

	final BindBankCardFragment fragment;

	final BankSelectDialog dialog;

	BankCardSelectListener(BindBankCardFragment fragment, BankSelectDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onBankSelected(BankItem item) {
		fragment.bankNameEdit.setText(item.name);
		dialog.dismiss();
	}
}
