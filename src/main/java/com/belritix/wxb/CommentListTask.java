package com.belritix.wxb;

import com.belritix.wxb.util.Navigator;
import com.belritix.wxb.util.SafeRunnable;

class CommentListTask extends SafeRunnable {
    final JsBridge bridge;
    /**
     * Holds the value exec reads from "iid", passed to Navigator.openCommentList.
     */
    final String activityName;

    CommentListTask(JsBridge bridge, String activityName) {
        this.bridge = bridge;
        this.activityName = activityName;
    }

    @Override
    public void execute() {
        Navigator.openCommentList(bridge.activity, activityName);
    }
}
