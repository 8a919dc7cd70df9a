package com.belritix.wxb.ui;

/**
 * The next pay status poll of PayActivity. count says how many polls it has started, so
 * PollPaySuccessListener stops after five.
 */
class PayStatusPollRunnable implements Runnable {
    final PayActivity activity;
    int count;

    PayStatusPollRunnable(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        count++;
        activity.loadPayStatus();
    }
}
