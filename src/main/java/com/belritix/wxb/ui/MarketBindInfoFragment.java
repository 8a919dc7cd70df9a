/*
 * Shows the invite code held in an AccountInfo. setInviteInfo and onCreateView both call
 * refreshView, so the info can arrive before or after the view is built. A bound account shows its
 * market id with a copy listener and the share button. An unbound one shows a placeholder text and
 * hides sharing.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.AccountInfo;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.ui.base.BaseFragment;
import com.belritix.wxb.util.ShareHelper;

public class MarketBindInfoFragment extends BaseFragment {
    Context context;
    private TextView titleText;
    TextView inviteCodeText;
    private Button shareButton;

    private RequestQueue requestQueue;

    private AccountInfo inviteInfo;
    private LoginManager userManager;

    private void refreshView() {
        // Either piece can be missing: info before the view exists, or the view before info
        // arrives; the later of the two calls fills the view.
        if (inviteInfo != null && inviteCodeText != null) {

            if (inviteInfo.isBinded()) {
                inviteCodeText.setText(inviteInfo.getMarketId());
                // Tapping the code runs InviteCodeCopyListener; it is attached only in the bound
                // branch.
                inviteCodeText.setOnClickListener(new InviteCodeCopyListener(this));
                shareButton.setVisibility(View.VISIBLE);
            } else {
                inviteCodeText.setText("还未开放邀请码，敬请期待");
                // Hiding the share button here keeps sharing from being offered without a market
                // id.
                shareButton.setVisibility(View.GONE);
            }
        }
    }

    public void setInviteInfo(AccountInfo inviteInfo) {
        this.inviteInfo = inviteInfo;
        refreshView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        View view = inflater.inflate(R.layout.fragment_market_bind_info, container, false);

        requestQueue = MyApplication.getRequestQueue();
        userManager = LoginManager.getInstance();

        titleText = (TextView) view.findViewById(R.id.tv_invite_title);
        inviteCodeText = (TextView) view.findViewById(R.id.tv_invite_code);
        shareButton = (Button) view.findViewById(R.id.btn_share);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text embeds the current market id; the button is made visible only in
                // refreshView's bound branch.
                ShareHelper.shareToAll(getActivity(), "我的保吧邀请码", "注册保吧时填写我的邀请码" + inviteInfo.getMarketId()
                        + "，即可领取新用户红包", ServerConfig.mobileHttpUrl, null, null);
            }
        });
        refreshView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels requests tagged with this fragment when its view goes away.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onDestroyView();
    }
}
