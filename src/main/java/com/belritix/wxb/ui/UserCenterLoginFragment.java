/*
 * Logged-out page of the user centre: it inflates the login layout and gives the register and
 * login buttons their own listener objects, each built with this fragment.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belritix.wxb.R;
import com.belritix.wxb.ui.base.BaseFragment;

public class UserCenterLoginFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater
				.inflate(R.layout.fragment_user_center_login, container, false);
		// Both buttons are looked up in the freshly inflated view, so the layout must define
		// register_btn and login_btn or the listener calls fail on null.
		Button registerButton = (Button) rootView
				.findViewById(R.id.register_btn);
		registerButton.setOnClickListener(new RegisterClickListener(this));

		Button loginButton = (Button) rootView.findViewById(R.id.login_btn);
		loginButton.setOnClickListener(new LoginClickListener(this));
		return rootView;
	}
}
