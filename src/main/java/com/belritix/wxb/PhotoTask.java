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
        // allowSelect is passed as openImagePicker's showCamera, so true opens the selection
        // screen.
        bridge.openImagePicker(allowSelect);
    }
}
