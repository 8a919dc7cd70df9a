/*
 * Base for the app's activities. It adds a loading dialog built on first use, Umeng page and
 * session timing in onResume and onPause, and a back button wired whenever a layout set by
 * resource id contains R.id.btn_back. The context field is filled in onCreate, so showLoading
 * needs onCreate to have run.
 */
package com.belritix.wxb.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.belritix.wxb.R;
import com.belritix.wxb.ui.LoadingDialog;

public abstract class BaseActivity extends Activity {

    private LoadingDialog loadingDialog;

    public Context context;

    private View backButton;

    protected final String tag = getClass().getSimpleName();

    public void showLoading() {
        // Built once and reused by later calls; context is still null before onCreate.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when showLoading was never called.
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
        // Page timing is keyed by the simple name of the runtime subclass, the same key onResume
        // starts.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this int overload wires the button; a layout without btn_back leaves backButton
        // null and adds no listener.
        backButton = findViewById(R.id.btn_back);
        if (backButton != null) {
            backButton.setOnClickListener(new ActivityBackClickListener(this));
        }
    }
}
