/*
 * Saves the full-screen activity's image URL to the device when the one-item menu entry is picked,
 * then closes the menu.
 */
package com.belritix.wxb.ui;

import android.content.DialogInterface;

import com.belritix.wxb.util.CommonUtils;

class SaveImageItemClickListener implements android.content.DialogInterface.OnClickListener {

    final SaveImageLongClickListener parent;

    SaveImageItemClickListener(SaveImageLongClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, since the menu offers only the one entry.
        CommonUtils.saveImage(parent.activity.context, parent.activity.imageUrl);
        dialog.dismiss();
    }
}
