/*
 * Replaces the photo library's default double-tap zoom with a two-step cycle. Below scale 1 a tap
 * zooms to 1, below the medium scale it zooms to medium, and otherwise it returns to 1, animating
 * around the tapped point each time.
 */
package com.belritix.wxb.view;

import android.view.MotionEvent;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoDoubleTapListener extends DefaultOnDoubleTapListener {

    private PhotoViewAttacher attacher;

    public PhotoDoubleTapListener(PhotoViewAttacher attacher) {
        super(attacher);
        this.attacher = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        // With no attacher the event is reported as not handled.
        if (attacher == null)
            return false;
        try {
            float scale = attacher.getScale();
            float x = ev.getX();
            float y = ev.getY();

            if (scale < 1f) {
                attacher.setScale(1f, x, y, true);
            } else if (scale < attacher.getMediumScale()) {
                attacher.setScale(attacher.getMediumScale(), x, y, true);
            } else {
                attacher.setScale(1f, x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored
        }

        // The tap is reported as consumed even when the scale change threw.
        return true;
    }
}
