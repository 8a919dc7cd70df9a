/*
 * Shares a link through ShareHelper on the UI thread. The type "weixin" goes to the WeChat moments
 * share, and any other value, empty or null, opens the general share.
 */
package com.belritix.wxb;

import com.belritix.wxb.util.SafeRunnable;
import com.belritix.wxb.util.ShareHelper;

class ShareTask extends SafeRunnable {
    final JsBridge bridge;
    final String type;
    final String title;
    final String imgUrl;
    final String link;
    final String desc;

    /**
     * The constructor's parameter names differ from the fields: partner becomes type, description
     * becomes desc, shareLink becomes link, and shareImage becomes imgUrl.
     */
    ShareTask(JsBridge bridge, String partner, String title, String description, String shareLink, String shareImage) {
        this.bridge = bridge;
        this.type = partner;
        this.title = title;
        this.desc = description;
        this.link = shareLink;
        this.imgUrl = shareImage;
    }

    @Override
    public void execute() {
        if (type != null && type.equals("weixin")) {
            ShareHelper.shareToWeixinCircle(bridge.activity, title, desc, link, imgUrl, null);
        } else {
            ShareHelper.shareToAll(bridge.activity, title, desc, link, imgUrl, null);
        }
    }
}
