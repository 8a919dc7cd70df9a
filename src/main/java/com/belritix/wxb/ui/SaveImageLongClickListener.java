/*
 * On a long press of the full-screen image, opens a one-item menu whose selection saves the image.
 */
package com.belritix.wxb.ui;

import android.app.AlertDialog;
import android.view.View;

class SaveImageLongClickListener implements View.OnLongClickListener {
    final FullScreenImageActivity activity;

    SaveImageLongClickListener(FullScreenImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setItems(new String[]{"保存图片到手机"}, new SaveImageItemClickListener(this));
        builder.show();
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
