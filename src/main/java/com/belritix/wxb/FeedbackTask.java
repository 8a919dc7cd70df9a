/*
 * Opens the feedback screen from the bridge's activity; the page's callback id is not passed
 * along.
 */
package com.belritix.wxb;

import com.belritix.wxb.util.Navigator;
import com.belritix.wxb.util.SafeRunnable;

class FeedbackTask extends SafeRunnable {
    final JsBridge bridge;

    FeedbackTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void execute() {
        Navigator.openFeedback(bridge.activity);
    }
}
