package com.belritix.wxb.ui;

/**
 * Modifying the insured person failed: as CustomerErrorListener.
 */
class ModifyCustomerErrorListener extends CustomerErrorListener {

    ModifyCustomerErrorListener(AddOrModifyCustomerActivity activity) {
        super(activity);
    }
}
