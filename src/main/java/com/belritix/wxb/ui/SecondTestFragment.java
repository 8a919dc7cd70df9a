/*
 * Shows a fragment whose whole view is the inflated fragment_test2 layout, not yet attached to the
 * container, with no further setup or state.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritix.wxb.R;

public class SecondTestFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_test2, container, false);
		
		return view;
	}


}
