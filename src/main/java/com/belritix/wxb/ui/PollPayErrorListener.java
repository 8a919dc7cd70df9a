package com.belritix.wxb.ui;

/**
 * A pay status poll failed: as OrderPaySubmitErrorListener.
 */
class PollPayErrorListener extends OrderPaySubmitErrorListener {

    PollPayErrorListener(PayActivity activity) {
        super(activity);
    }
}
