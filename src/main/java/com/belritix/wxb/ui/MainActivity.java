/*
 * Main screen: a TabHost whose three pages (free, message, my) live in a ViewPager driven by
 * MainPagerAdapter. switchTab turns an external tab index from the intent extra extra_tab into a
 * page, a redirect or the settings screen. It runs at creation and on every new intent. Startup
 * fires the Umeng update check, a login refresh when logged out, an app-config request and
 * possibly a red-packet request. All are tagged with this activity for cancellation. EventBus
 * events then react to login state, app config (new-user gift dialog) and network recovery.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.AppConfig;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.model.LoginState;
import com.belritix.wxb.model.NewUserGift;
import com.belritix.wxb.net.NetworkChangeEvent;
import com.belritix.wxb.request.AppConfigRequest;
import com.belritix.wxb.request.RedpackRequest;
import com.belritix.wxb.request.UserProfileRequest;
import com.belritix.wxb.ui.base.BaseFragmentActivity;
import com.belritix.wxb.util.AppVersionHelper;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.Navigator;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class MainActivity extends BaseFragmentActivity {

    /**
     * Assigned in onCreate before super.onCreate so that every later call here has a context.
     */
    Context context;
    // 当前选项卡
    ViewPager viewPager;
    private long lastBackPressTime;
    static final String TAG = MainActivity.class.getSimpleName();
    private RequestQueue requestQueue;

    private MainPagerAdapter tabAdapter;
    TabHost tabHost;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng SSO handler registered for this request code; a null
        // handler means the result did not come from an SSO login.
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /** 切换选项卡 */
    private void switchTab(int index) {

        // Index to page mapping follows the tab order in setupTabs: 0 goes to page 0; 1 and 2 both
        // go to page 2; 3 goes to page 1 only when logged in, otherwise to Navigator.openMainTab;
        // 4 opens settings. Any other index does nothing. Example: extra_tab 2 shows
        // UserCenterFragment.
        switch (index) {
            case 0: {
                AnalyticsUtil.trackEvent(context, "5");
                viewPager.setCurrentItem(0);
                break;
            }


            case 1:
            case 2: {
                AnalyticsUtil.trackEvent(context, "7");
                viewPager.setCurrentItem(2);
                break;
            }

            case 3: {
                AnalyticsUtil.trackEvent(context, "8");
                if (!isLoggedIn()) {
                    Navigator.openMainTab(context, 3);
                } else {
                    viewPager.setCurrentItem(1);
                }
                break;
            }

            case 4: {
                // Settings have no tab here: they open on their own screen.
                AnalyticsUtil.trackEvent(context, "9");
                startActivity(new Intent(context, SettingsActivity.class));
                break;
            }
        }
    }

    private void setupTabs() {

        // The four arrays are index-aligned, and their order fixes the page numbers 0, 1 and 2
        // that switchTab uses.
        String[] tabTags = new String[]{"free", "message", "my"};
        int[] titles = new int[]{R.string.tab_free_inurance, R.string.tab_message,
                R.string.tab_my};
        int[] icons = new int[]{R.drawable.ic_btn_qx, R.drawable.ic_btn_xx, R.drawable.ic_btn_wd};
        Class<?>[] fragments = new Class<?>[]{FreeInsuranceFragment.class,MessageCenterFragment.class,
                UserCenterFragment.class};

        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < tabTags.length; i++) {

            // Inflated without a parent; the TabHost attaches it as the tab indicator.
            View tabView = inflater.inflate(R.layout.tab_with_icon, null);
            // 设置tab背景颜色
            tabView.setBackgroundColor(0xFFFFFFFF);
            TextView titleView = (TextView) tabView.findViewById(R.id.tv_tab_title);
            titleView.setText(titles[i]);

            ImageView iconView = (ImageView) tabView.findViewById(R.id.iv_icon);
            iconView.setImageResource(icons[i]);

            TabHost.TabSpec spec = tabHost.newTabSpec(tabTags[i]);
            spec.setIndicator(tabView);

            tabAdapter.addTab(spec, fragments[i], null, false);
        }


    }


    // ----- Data logic

    private boolean isLoggedIn() {
        return LoginManager.getInstance().isLoggedIn();
    }


    private void requestAppConfig() {
        AppConfigRequest request = new AppConfigRequest(context);
        request.setTag(this);
        requestQueue.add(request);
    }

    private boolean isShakeChannel() {
        return AppVersionHelper.getChannel(context).equals("c360_shake");
    }

    @Override
    public void onBackPressed() {

        // The double-tap exit check below runs only when popBackStackImmediate() returns false.
        if (!(getSupportFragmentManager().popBackStackImmediate())) {
            // Example: a press at time t stores t and shows the toast; another press within 2000
            // ms calls super and exits; a press after 2500 ms only shows the toast again and
            // resets the time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(context, R.string.tap_again_to_exit, Toast.LENGTH_SHORT).show();

            } else {
                super.onBackPressed();
            }
        }
    }

    // ----- Android lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = this;
        super.onCreate(savedInstanceState);

        requestQueue = MyApplication.getRequestQueue();

        setContentView(R.layout.activity_main);

        // Umeng Update
        UmengUpdateAgent.update(this);
        // Also check for updates when not on WiFi
        UmengUpdateAgent.setUpdateOnlyWifi(false);

        // Only refreshes when logged out; an existing session is left as is.
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().refreshLogin();
        }

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost found by id needs setup() before tabs can be added to it.
        tabHost.setup();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter must exist before setupTabs, which adds every tab through it.
        tabAdapter = new MainPagerAdapter(this, this);

        setupTabs();
        // Runs after setupTabs so the requested page exists; a missing extra gives 0, the first
        // tab.
        switchTab(getIntent().getIntExtra("extra_tab", 0));

        // Offscreen limit equal to the page count keeps all three pages alive instead of
        // rebuilding them on swipes.
        viewPager.setOffscreenPageLimit(tabAdapter.getCount());

        // Registered after the pager is set up because the event handlers call switchTab, which
        // uses viewPager.
        EventBus.getDefault().register(this);

        requestAppConfig();

        // The red-packet check is skipped on the shake channel and once a red packet has been shown.
        if (!isShakeChannel() && !ConfigManager.getInstance().isRedpackShown()) {
            RedpackRequest redpackRequest = new RedpackRequest(context, new RedpackInfoSuccessListener(this),
                    new RedpackInfoErrorListener(this));
            redpackRequest.setTag(this);
            requestQueue.add(redpackRequest);
        }
    }

    @Override
    protected void onDestroy() {
        ConfigManager.getInstance().notifyConfigChanged();

        // Cancels the app-config, red-packet and profile requests, all tagged with this activity.
        requestQueue.cancelAll(this);

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    // ----- Other

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the same mapping as onCreate, so a new intent can move an already running
        // activity to another tab.
        int tab = intent.getIntExtra("extra_tab", 0);
        switchTab(tab);
    }

    // ----- Events

    @Subscribe
    public void onEvent(LoginState event) {
        // The event's content is not read; the current LoginManager state decides the branch.
        if (isLoggedIn()) {
            // Log in success event
            UserProfileRequest request = new UserProfileRequest(context, null);
            request.setTag(this);
            requestQueue.add(request);
        } else {
            // Log in failed event.
            // Switch back to the first tab.
            switchTab(0);
        }
    }

    @Subscribe
    public void onEvent(AppConfig event) {
        ConfigManager configManager = ConfigManager.getInstance();

        // The dialog needs four conditions: not shown before, gift feature enabled, gift info
        // present and that info reporting eligibility.
        boolean isShowAdDialog = configManager.isAdDialogShown();
        NewUserGift info = event.getNewUserGiftInfo();
        if (!isShowAdDialog && configManager.isNewUserGiftEnabled()) {

            if (info != null && info.isGiftEligible()) {
                AdDialog adDialog = new AdDialog(context);

                adDialog.setAdInfo(info);
                CommonUtils.showDialogSafely(context, adDialog);
            }
        }
    }

    @Subscribe
    public void onEvent(NetworkChangeEvent event) {
        // Disconnect events are ignored; on reconnect a logged-out user gets a login refresh, and
        // app config is fetched again.
        if (event.isConnected()) {
            if (!LoginManager.getInstance().isLoggedIn()) {
                LoginManager.getInstance().refreshLogin();
            }

            requestAppConfig();
        }
    }
}
