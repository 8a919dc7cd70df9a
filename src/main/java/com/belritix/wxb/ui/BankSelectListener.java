package com.belritix.wxb.ui;

/**
 * Told the bank picked in BankSelectDialog.
 */
interface BankSelectListener {
	void onBankSelected(BankItem item);
}
