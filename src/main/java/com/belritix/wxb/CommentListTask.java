/*
 * Opens the comment list for one item id on the UI thread, using the activity that hosts the
 * bridge.
 */
package com.belritix.wxb;

import com.belritix.wxb.util.Navigator;
import com.belritix.wxb.util.SafeRunnable;

class CommentListTask extends SafeRunnable {
    final JsBridge bridge;
    final String iid;

    CommentListTask(JsBridge bridge, String iid) {
        this.bridge = bridge;
        this.iid = iid;
    }

    @Override
    public void execute() {
        Navigator.openCommentList(bridge.activity, iid);
    }
}
