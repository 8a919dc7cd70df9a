/*
 * Shows a contact page in which each of four rows acts on a contact detail held in string
 * resources. onCreate binds the rows and sends all their clicks to onClick, which switches on the
 * clicked view's id. Three rows copy a value to the clipboard, show a toast, then try to open
 * another app's entry activity through openAppActivity. The phone row instead opens the dialer
 * with the number filled in.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritix.wxb.R;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.CommonUtils;

public class AboutActivity extends BaseActivity implements OnClickListener
{
    private static final String TAG = AboutActivity.class.getSimpleName();

    private LinearLayout qqItem;
    private LinearLayout phoneItem;
    private LinearLayout wechatItem;
    private LinearLayout weiboItem;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The no-title feature has to be requested before any content is set, so this call comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ((TextView) findViewById(R.id.title_bar_title)).setText("关于我们");

        // Logs one analytics event each time this screen is created.
        AnalyticsUtil.trackEvent(context, "30");

        qqItem = (LinearLayout) findViewById(R.id.about_item_qq_group);
        phoneItem = (LinearLayout) findViewById(R.id.about_item_call);
        wechatItem = (LinearLayout) findViewById(R.id.about_item_wechat);
        weiboItem = (LinearLayout) findViewById(R.id.about_item_weibo);

        qqItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);
        wechatItem.setOnClickListener(this);
        weiboItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.about_item_qq_group:
            // The copy happens before the launch attempt, so the value stays on the clipboard even
            // when the other app cannot be opened.
            CommonUtils.copyToClipboard(context, getString(R.string.about_us_qqnum));
            CommonUtils.showToast(context, "已将qq号复制到剪贴板");
            openAppActivity("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
            break;
        case R.id.about_item_call:
            // ACTION_DIAL only fills in the dialer and needs no call permission. Dashes are
            // stripped first, so a resource value like "010-1234" becomes "tel:0101234".
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + this.getString(R.string.about_us_phone_number).replace("-", ""))));
            break;
        case R.id.about_item_wechat:
            CommonUtils.copyToClipboard(context, getString(R.string.about_us_wechat));
            CommonUtils.showToast(context, "已将微信公众号复制到剪贴板");
            openAppActivity("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            break;
        case R.id.about_item_weibo:
            CommonUtils.copyToClipboard(context, getString(R.string.about_us_weibo));
            CommonUtils.showToast(context, "已将微博账号复制到剪贴板");
            openAppActivity("com.sina.weibo", "com.sina.weibo.MainTabActivity");
            break;
        }
    }

    /**
     * 跳转到外部应用activity
     */
    private void openAppActivity(String packageName, String activityName)
    {
        try
        {
            Intent intent = new Intent();
            // Targets an explicit package and activity. NEW_TASK with CLEAR_TASK starts it in its
            // own task and wipes any task it already had. If the app is not installed,
            // startActivity throws, and the catch only logs it, so the tap does nothing more.
            intent.setClassName(packageName, activityName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        catch (Exception e)
        {
            Log.e(TAG, e.toString());
        }
    }
}
