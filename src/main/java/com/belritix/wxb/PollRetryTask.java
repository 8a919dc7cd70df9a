/*
 * Runs one delayed poll on the UI thread, using the order and callback id held by the
 * PaymentPollListener that scheduled it.
 */
package com.belritix.wxb;

import com.belritix.wxb.util.SafeRunnable;

class PollRetryTask extends SafeRunnable {
    final PaymentPollListener parent;

    PollRetryTask(PaymentPollListener parent) {
        this.parent = parent;
    }

    @Override
    public void execute() {
        parent.bridge.pollPaySuccess(parent.orderId, parent.callbackId);
    }
}
