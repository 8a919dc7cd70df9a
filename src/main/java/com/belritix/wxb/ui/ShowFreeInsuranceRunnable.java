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
		// The tag is the class's toString(), so it must equal the tag used when the fragment was
		// added.
		String tag = FreeInsuranceFragment.class.toString();
		Fragment fragment = activity.fragmentManager.a(tag);
		// If no fragment has this tag, nothing happens.
		if (fragment != null) {
			final FragmentTransaction ft = activity.fragmentManager.a();
			for (Fragment frag : activity.fragmentManager.d()) {
				// Null entries and the target fragment itself are skipped.
				if (frag != null && frag != fragment) {
					ft.a(frag);
				}
			}
			ft.b(R.id.container, fragment);
			ft.b();
		}
	}
}
