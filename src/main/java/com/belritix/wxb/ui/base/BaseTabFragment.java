/*
 * Delays inflating a tab's layout until the tab first becomes visible. onCreateView returns a
 * shell whose ViewStub points at the subclass layout. setUserVisibleHint(true) posts
 * TabShowRunnable, which makes the stub visible; the stub's inflation then runs
 * TabInflateListener, which calls onViewInflated. The inflated flag, shared with those helpers,
 * limits the post to one per view and is reset when the view is rebuilt or destroyed.
 */
package com.belritix.wxb.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.belritix.wxb.R;

public abstract class BaseTabFragment extends BaseFragment {

    private Handler handler = new Handler();

    private int layoutResId;

    boolean inflated;

    ViewStub stub;

    public Context context;

    protected boolean isInflated() {
        return inflated;
    }

    public BaseTabFragment(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void onViewInflated(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset because a recreated view starts with a new stub that has not been inflated.
        inflated = false;
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_stub, container, false);
        stub = (ViewStub) view.findViewById(R.id.stub_tab_content);
        stub.setLayoutResource(layoutResId);
        // The listener keeps this call's savedInstanceState, which may be null, for
        // onViewInflated.
        stub.setOnInflateListener(new TabInflateListener(this, savedInstanceState));
        return view;
    }

    @Override
    public void onDestroyView() {
        inflated = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!inflated) {
                // The flag is set before posting, so repeated visible hints before the post runs
                // queue only one TabShowRunnable.
                inflated = true;
                // Posted rather than run here, so the stub is read later, when the message runs.
                handler.post(new TabShowRunnable(this));
            }
        }
    }
}
