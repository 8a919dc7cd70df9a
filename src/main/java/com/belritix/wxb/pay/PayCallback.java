/*
 * Callback that receives the PayResult of one payment attempt.
 */
package com.belritix.wxb.pay;

public interface PayCallback {
	public void onResult(PayResult payResult);
}
