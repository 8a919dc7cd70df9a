package com.belritix.wxb.ui;

import android.app.Dialog;
import android.content.Context;

import com.belritix.wxb.R;
import com.belritix.wxb.view.LoadingView;

/**
 * The loading dialog of BaseActivity and BaseFragmentActivity: a spinner that can't be cancelled
 * by touching outside it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.semi_transparent);
        setContentView(new LoadingView(context));
        setCanceledOnTouchOutside(false);
    }
}
