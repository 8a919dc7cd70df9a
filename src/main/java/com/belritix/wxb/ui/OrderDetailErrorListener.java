package com.belritix.wxb.ui;

/**
 * The order could not be loaded: as InsuredProfileErrorListener.
 */
class OrderDetailErrorListener extends InsuredProfileErrorListener {

    OrderDetailErrorListener(PayActivity activity) {
        super(activity);
    }
}
