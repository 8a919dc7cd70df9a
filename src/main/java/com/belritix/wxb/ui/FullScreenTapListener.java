/*
 * Closes the full-screen image activity on any tap on the photo view, whatever the tap
 * coordinates.
 */
package com.belritix.wxb.ui;

import android.view.View;

class FullScreenTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    final FullScreenImageActivity activity;

    FullScreenTapListener(FullScreenImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}
