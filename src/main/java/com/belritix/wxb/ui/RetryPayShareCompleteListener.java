/*
 * Waits for a retry share started by RetryPayClickListener to end, then finishes the purchase
 * activity, reached through the parent chain.
 */
package com.belritix.wxb.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class RetryPayShareCompleteListener implements SocializeListeners.SnsPostListener {
    final RetryPayClickListener parent;

    RetryPayShareCompleteListener(RetryPayClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA sharemedia, int i, SocializeEntity socializeentity) {
        // Neither sharemedia nor the status code i is checked, so any completed share closes the
        // screen.
        parent.parent.fragment.getActivity().finish();
    }
}
