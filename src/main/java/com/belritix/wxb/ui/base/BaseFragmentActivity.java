/*
 * Subclasses get one lazily made loading dialog, shared through showLoading and hideLoading, plus
 * a context field set at creation. Each resume and pause reports the page to Umeng under the
 * subclass's simple name. setContentView with a layout id wires btn_back when the layout has one.
 */
package com.belritix.wxb.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.belritix.wxb.R;
import com.belritix.wxb.ui.LoadingDialog;

/**
 * Base of the activities that host support fragments: the same loading dialog, Umeng page timing
 * and btn_back wiring as BaseActivity.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    private LoadingDialog loadingDialog;

    /**
     * Assigned before super.onCreate, so it is already set while fragments are restored there.
     */
    public Context context;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when the dialog was never shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this int overload wires the button; layouts without btn_back are left alone.
        View backButton = findViewById(R.id.btn_back);
        if (backButton != null) {
            backButton.setOnClickListener(new FragmentBackClickListener(this));
        }
    }
}
