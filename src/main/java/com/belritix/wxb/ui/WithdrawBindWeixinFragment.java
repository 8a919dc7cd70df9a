/*
 * Shows an already issued withdrawal cash code and lets the user copy it. The code comes from the
 * fragment arguments under "extra_cash_code", so the fragment must be created with an arguments
 * bundle or onCreateView fails on the null lookup. Four tip lines are rendered from HTML string
 * resources, and the copy button routes through onClick to the clipboard helper.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.ui.base.BaseFragment;
import com.belritix.wxb.util.CommonUtils;

/**
 * 绑定微信界面的提现信息
 */
public class WithdrawBindWeixinFragment extends BaseFragment implements View.OnClickListener {
    private final String tag = FreeInsuranceFragment.class.getSimpleName();

    /** 账户管理**/
    private LoginManager accountManager;

    /** 页面环境**/
    protected Context context;

    /** 网络引擎**/
    private RequestQueue requestQueue;

    /** 提现码**/
    private TextView cashCodeView;

    /** 复制提现码**/
    private Button copyButton;

    /** 提示**/
    private TextView tip1View, tip2View, tip3View, tip4View;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.copy_cash_code: {
                AnalyticsUtil.trackEvent(context, "62");
                // The copied text is whatever the cash code view currently shows, which is the
                // argument set in onCreateView.
                String cashCode = cashCodeView.getText().toString();
                CommonUtils.copyToClipboard(context, cashCode);
                AutoDismissDialog dialog = new AutoDismissDialog(context);
                dialog.show();
                dialog.setMessage("提现码已复制到剪切板");
                break;
            }
        }  // end switch
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is cached as the context that onClick uses for analytics, the
        // clipboard and the dialog.
        context = getActivity();
        accountManager = LoginManager.getInstance();
        requestQueue = MyApplication.getRequestQueue();

        View rootView = inflater.inflate(R.layout.fragment_withdraw_bind_weixin, container, false);

        cashCodeView = (TextView)rootView.findViewById(R.id.cash_code);
        copyButton = (Button)rootView.findViewById(R.id.copy_cash_code);

        tip1View = (TextView)rootView.findViewById(R.id.tip1);
        tip2View = (TextView)rootView.findViewById(R.id.tip2);
        tip3View = (TextView)rootView.findViewById(R.id.tip3);
        tip4View = (TextView)rootView.findViewById(R.id.tip4);

        // Html.fromHtml lets the tip resources carry inline HTML markup instead of plain text.
        tip1View.setText(Html.fromHtml(getString(R.string.withdraw_message_code_tip)));
        tip2View.setText(Html.fromHtml(getString(R.string.withdraw_message_code_tip2)));
        tip3View.setText(Html.fromHtml(getString(R.string.withdraw_message_code_tip3)));
        tip4View.setText(Html.fromHtml(getString(R.string.withdraw_message_code_tip4)));

        Bundle extras = getArguments();
        String cashCode = extras.getString("extra_cash_code");
        cashCodeView.setText(cashCode);

        copyButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling requests tagged with this fragment during view teardown stops their callbacks
        // from reaching a fragment whose views are gone.
        if(requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }
}
