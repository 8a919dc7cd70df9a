/*
 * Header of the user centre when nobody is logged in; it only inflates a static layout and keeps
 * no state.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritix.wxb.R;
import com.belritix.wxb.ui.base.BaseFragment;

public class UserCenterUnloginHeadFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater
				.inflate(R.layout.fragment_user_center_head_unlogin, container, false);
		return rootView;
	}
}
