package com.belritix.wxb.ui;

/**
 * Using the coins or not changes the price: as BalanceToggleListener.
 */
class CoinToggleListener extends BalanceToggleListener {

    CoinToggleListener(PayActivity activity) {
        super(activity);
    }
}
