/*
 * Receives the CashCodeResult from a Weixin withdrawal reply that carried a cash code.
 */
package com.belritix.wxb.ui;

import com.belritix.wxb.request.CashCodeResult;

public interface WithdrawResultCallback {

	public void handleWithdrawResult(CashCodeResult cashCodeResult);
}
