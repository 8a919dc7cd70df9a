/*
 * Inflates the order placeholder layout and hands its close control to MyOrderCloseClickListener,
 * which is given this fragment. The host activity is kept in a field each time the view is
 * created.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belritix.wxb.R;
import com.belritix.wxb.ui.base.BaseFragment;

public class MyOrderFragment extends BaseFragment {
    private Context context;
    private ImageView closeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View fragmentView = inflater.inflate(R.layout.fragment_my_order, container, false);
        closeButton = (ImageView) fragmentView.findViewById(R.id.placeholder_close);
        closeButton.setOnClickListener(new MyOrderCloseClickListener(this));
        return fragmentView;
    }
}
