/*
 * Ends the guide when the last page's button is clicked. It starts MainActivity, then finishes the
 * guide activity so back does not return to it.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.view.View;

class GuideFinishClickListener implements View.OnClickListener {
    final GuideFragment3 fragment;

    GuideFinishClickListener(GuideFragment3 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
