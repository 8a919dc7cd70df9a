/*
 * Closes the bridge's host activity on the UI thread when the page asks for it.
 */
package com.belritix.wxb;

import com.belritix.wxb.util.SafeRunnable;

class CloseActivityTask extends SafeRunnable {
    final JsBridge bridge;

    CloseActivityTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void execute() {
        bridge.activity.finish();
    }
}
