/*
 * Fragment base that reports page start and end to Umeng analytics in onResume and onPause, under
 * a page name built from an optional prefix and the class name.
 */
package com.belritix.wxb.ui.base;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    protected final String className = getClass().getSimpleName();

    private String pageName;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The + binds tighter than the conditional. Example: pageName "Home" in a class
        // OrderFragment gives "HomeOrderFragment"; a null or empty pageName gives "OrderFragment".
        MobclickAgent.onPageEnd(TextUtils.isEmpty(pageName) ? getClass().getSimpleName() : pageName
                + getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onPageStart(TextUtils.isEmpty(pageName) ? getClass().getSimpleName() : pageName
                + getClass().getSimpleName());
    }
}
