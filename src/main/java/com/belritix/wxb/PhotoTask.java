/*
 * Opens the image picker or the camera on the UI thread, as the page asked.
 */
package com.belritix.wxb;

import com.belritix.wxb.util.SafeRunnable;

class PhotoTask extends SafeRunnable {
    final JsBridge bridge;
    final boolean allowSelect;

    PhotoTask(JsBridge bridge, boolean allowSelect) {
        this.bridge = bridge;
        this.allowSelect = allowSelect;
    }

    @Override
    public void execute() {
        // true opens the selection screen.
        bridge.openImagePicker(allowSelect);
    }
}
