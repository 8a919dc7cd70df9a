package com.belritix.wxb.ui;

/**
 * The order's product could not be loaded: as InsuredProfileErrorListener.
 */
class OrderInfoErrorListener extends InsuredProfileErrorListener {

    OrderInfoErrorListener(PayActivity activity) {
        super(activity);
    }
}
