/*
 * Static guide page that inflates fragment_guide2 without attaching it, since the fragment's
 * container adds the returned view itself.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritix.wxb.R;
import com.belritix.wxb.ui.base.BaseFragment;

public class GuideFragment2 extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_guide2, container, false);
	}
}
