/*
 * Brings an existing FreeInsuranceFragment back into the main container and removes every other
 * fragment the manager holds in the same transaction. If no fragment is registered under its tag,
 * nothing happens.
 */
package com.belritix.wxb.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.belritix.wxb.R;

class ShowFreeInsuranceRunnable implements Runnable {

	final SlidingMainActivity activity;

	ShowFreeInsuranceRunnable(SlidingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The tag is the class's toString(), for example "class
		// com.belritix.wxb.ui.FreeInsuranceFragment", so it must match the tag used when the
		// fragment was added.
		String tag = FreeInsuranceFragment.class.toString();
		Fragment fragment = activity.fragmentManager.findFragmentByTag(tag);
		if (fragment != null) {
			final FragmentTransaction ft = activity.fragmentManager.beginTransaction();
			for (Fragment frag : activity.fragmentManager.getFragments()) {
				// getFragments() can return null slots, so those are skipped along with the target
				// itself.
				if (frag != null && frag != fragment) {
					ft.remove(frag);
				}
			}
			ft.replace(R.id.container, fragment);
			ft.commit();
		}
	}
}
