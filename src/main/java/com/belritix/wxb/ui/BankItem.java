package com.belritix.wxb.ui;

/**
 * A bank of BankSelectDialog's list.
 */
class BankItem {
	final String name;

	BankItem(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
