/*
 * Finishes the host activity once a share post completes.
 */
package com.belritix.wxb.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareCompleteListener implements SocializeListeners.SnsPostListener {

    final ShareClickListener clickListener;

    ShareCompleteListener(ShareClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
        // status and media are not checked, so any completed post, successful or not, closes the
        // screen.
        clickListener.holder.fragment.getActivity().finish();
    }
}
