/*
 * Links ViewStub inflation to BaseTabFragment. It marks the fragment inflated and passes the new
 * content view and the state saved in onCreateView to onViewInflated.
 */
package com.belritix.wxb.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

class TabInflateListener implements ViewStub.OnInflateListener {
    final BaseTabFragment fragment;

    final Bundle bundle;

    TabInflateListener(BaseTabFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // Set before the hook runs, so code in onViewInflated already sees isInflated() as true.
        fragment.inflated = true;
        fragment.onViewInflated(inflated, bundle);
    }
}
