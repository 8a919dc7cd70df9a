/*
 * Runs the main screen. A left sliding menu with five entries swaps fragments in one content
 * frame, and a sixth row logs in or out. switchTab adds a tab's fragment the first time, tagged
 * with its class string, and afterwards shows it through showFragment, which hides the other tab
 * fragments; when logged out, the order and message tabs open the main tab through Navigator
 * instead. EventBus events refresh the profile on login, return to the first tab on logout, and
 * enable or toggle the menu. The screen also starts a Umeng update check, forwards Umeng social
 * sign-on results and needs two back presses within two seconds to close.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.data.SlidingEnabledEvent;
import com.belritix.wxb.event.SlidingMenuEvent;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.model.LoginState;
import com.belritix.wxb.request.UserProfileRequest;
import com.belritix.wxb.util.DensityUtils;
import com.belritix.wxb.util.Navigator;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class SlidingMainActivity extends SlidingFragmentActivity implements
		OnClickListener {

	private Context context;
	/**
	 * Posted after a logout to select tab 0 again; kept so onDestroy can cancel it.
	 */
	private Runnable homeTabRunnable;
	/**
	 * Created while the activity is constructed, so it posts to the main thread's looper.
	 */
	private Handler handler = new Handler();

	/**
	 * Shared queue from MyApplication; requests tagged with this activity are cancelled in
	 * onDestroy.
	 */
	private RequestQueue requestQueue;

	private SlidingMenu slidingMenu;

	private LinearLayout freeInsuranceTab;

	private LinearLayout myOrderTab;

	private LinearLayout userCenterTab;

	private LinearLayout messageCenterTab;

	private LinearLayout settingsTab;
	private LinearLayout loginButton;
	private TextView loginText;

	FragmentManager fragmentManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		context = this;

		requestQueue = MyApplication.getRequestQueue();

		fragmentManager = getSupportFragmentManager();

		slidingMenu = getSlidingMenu();

		// 设置左右滑菜单
		slidingMenu.setMode(SlidingMenu.LEFT);
		// 设置要使菜单滑动，触碰屏幕的范围

		slidingMenu.setBehindScrollScale(1.0f);

		// Full-screen touch mode lets a swipe anywhere on the content open the menu, unless a
		// SlidingEnabledEvent has turned sliding off.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setBehindWidth(DensityUtils.dpToPx(context, 225));

		// The menu frame becomes the behind view; the rows are looked up in it below through
		// getMenu.
		setBehindContentView(R.layout.slide_menu_frame);

		setContentView(R.layout.slide_content_frame);

		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);

		View menuView = getSlidingMenu().getMenu();

		freeInsuranceTab = (LinearLayout) menuView
				.findViewById(R.id.menu_free_insurance);
		myOrderTab = (LinearLayout) menuView.findViewById(R.id.menu_my_order);
		userCenterTab = (LinearLayout) menuView
				.findViewById(R.id.menu_user_center);
		messageCenterTab = (LinearLayout) menuView
				.findViewById(R.id.menu_message_center);
		settingsTab = (LinearLayout) menuView.findViewById(R.id.menu_settings);
		// The menu_logout row acts as a login or logout button depending on state, and loginText
		// shows which.
		loginButton = (LinearLayout) menuView
				.findViewById(R.id.menu_logout);
		loginText = (TextView) menuView.findViewById(R.id.tv_login);
		freeInsuranceTab.setOnClickListener(this);
		myOrderTab.setOnClickListener(this);
		userCenterTab.setOnClickListener(this);
		messageCenterTab.setOnClickListener(this);
		settingsTab.setOnClickListener(this);
		loginButton.setOnClickListener(this);

		// Registered before refreshLogin, so any LoginState event that follows reaches onEvent.
		EventBus.getDefault().register(this);

		if (!LoginManager.getInstance().isLoggedIn()) {
			LoginManager.getInstance().refreshLogin();
		}

		// Created before the first switchTab so onEvent can post it once a logout arrives.
		homeTabRunnable = new Runnable() {
			@Override
			public void run() {
				switchTab(0);
			}
		};

		// Opens the tab named by the extra_tab extra, default 0; a value outside 0 to 4 matches no
		// case and adds nothing to the frame.
		switchTab(getIntent().getIntExtra("extra_tab", 0));
		
		updateLoginText();
	}
	
	/**
	 * Shows 登录 (log in) while logged out and 安全退出 (log out) while logged in; runs again on every
	 * LoginState event.
	 */
	private void updateLoginText(){
		if(!isLoggedIn()){
			loginText.setText("登录");
		}
		else{
			loginText.setText("安全退出");
		}
	}

	@Override
	protected void onDestroy() {
		// Removes a pending delayed tab switch so it cannot run after the activity is destroyed.
		if (homeTabRunnable != null) {
			handler.removeCallbacks(homeTabRunnable);
		}

		ConfigManager.getInstance().notifyConfigChanged();
		// Cancels requests tagged with this activity, such as the UserProfileRequest sent from
		// onEvent.
		requestQueue.cancelAll(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEvent(LoginState state) {
		if (isLoggedIn()) {
			UserProfileRequest request = new UserProfileRequest(
					context, null);
			request.setTag(this);
			requestQueue.add(request);
		} else {
			// Goes through onClick with the free-insurance row, whose id maps to switchTab(0).
			onClick(freeInsuranceTab);
			if(homeTabRunnable!=null) {
				handler.postDelayed(homeTabRunnable, 100);
			}
		}
		updateLoginText();
	}

	@Subscribe
	public void onEvent(SlidingEnabledEvent flag) {
		slidingMenu.setSlidingEnabled(flag.isEnabled());
	}

	@Subscribe
	public void onEvent(SlidingMenuEvent event) {
		slidingMenu.toggle();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		switchTab(intent.getIntExtra("extra_tab", 0));
	}

	/**
	 * Each case sends its own analytics event, then adds or shows the tab's fragment and closes
	 * the menu. Tags are Class.toString() values such as "class
	 * com.belritix.wxb.ui.SettingsFragment", and showFragment relies on that form to spot tab
	 * fragments. Cases 1 and 3 need a login; without one they call Navigator.openMainTab with the
	 * same index and leave the menu and the current fragment as they are.
	 */
	private void switchTab(int tabId) {

		switch (tabId) {
		case 0: {
			AnalyticsUtil.trackEvent(context, "5");
			String tag = FreeInsuranceFragment.class.toString();
			if (fragmentManager.findFragmentByTag(tag) == null) {
				// commit is asynchronous, so findFragmentByTag finds the new fragment only once
				// the transaction has run.
				fragmentManager.beginTransaction().add(R.id.content_frame,
						new FreeInsuranceFragment(), tag).commit();
			} else {
				showFragment(tag);
			}
			slidingMenu.showContent();
			break;
		}

		case 1: {

			AnalyticsUtil.trackEvent(context, "6");

			if (!isLoggedIn()) {
				Navigator.openMainTab(context, 1);
			} else {
				String tag = MyOrderFragment.class.toString();
				if (fragmentManager.findFragmentByTag(tag) == null) {
					fragmentManager.beginTransaction().add(R.id.content_frame,
							new MyOrderFragment(), tag).commit();
				} else {
					showFragment(tag);
				}
				slidingMenu.showContent();
			}
			break;

		}

		case 2: {

			AnalyticsUtil.trackEvent(context, "7");

			String tag = UserCenterFragment.class.toString();
			if (fragmentManager.findFragmentByTag(tag) == null) {
				fragmentManager.beginTransaction().add(R.id.content_frame,
						new UserCenterFragment(), tag).commit();
			} else {
				showFragment(tag);
			}
			slidingMenu.showContent();
			break;
		}

		case 3: {

			AnalyticsUtil.trackEvent(context, "8");

			if (!isLoggedIn()) {
				Navigator.openMainTab(context, 3);
			} else {
				String tag = MessageCenterFragment.class.toString();
				if (fragmentManager.findFragmentByTag(tag) == null) {
					fragmentManager.beginTransaction().add(R.id.content_frame,
							new MessageCenterFragment(), tag).commit();
				} else {
					showFragment(tag);
				}
				slidingMenu.showContent();
			}
			break;
		}

		case 4: {
			AnalyticsUtil.trackEvent(context, "9");

			String tag = SettingsFragment.class.toString();
			if (fragmentManager.findFragmentByTag(tag) == null) {
				fragmentManager.beginTransaction()
						.add(R.id.content_frame, new SettingsFragment(), tag)
						.commit();
			} else {
				showFragment(tag);
			}
			slidingMenu.showContent();
			break;
		}

		}

	}

	private boolean isLoggedIn() {
		return LoginManager.getInstance().isLoggedIn();
	}

	/**
	 * Looks at every fragment in the manager and acts only on those whose tag equals their own
	 * class string, which are the tab fragments: the one with the given tag is shown and the rest
	 * are hidden. Untagged fragments and fragments with other tags are left alone. All changes go
	 * in one transaction.
	 */
	private void showFragment(String tag) {
		Fragment newFragment = fragmentManager.findFragmentByTag(tag);
		List<Fragment> fragments = fragmentManager.getFragments();
		FragmentTransaction trans = fragmentManager.beginTransaction();
		for (Fragment fragment : fragments) {
			if (fragment != null && fragment.getTag() != null
					&& fragment.getTag().equals(fragment.getClass().toString())) {
				if (fragment == newFragment) {
					trans.show(fragment);
				} else {
					trans.hide(fragment);
				}
			}
		}
		trans.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gets the Umeng social controller by its descriptor and passes the result to the single
		// sign-on handler registered for this request code; a code with no handler is ignored.
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Time of the last back press that showed the quit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBackPressTime;

	@Override
	public void onBackPressed() {
		// Back first pops the fragment back stack; the double-press check runs only when the stack
		// is empty. Example: presses at t and t+1500 ms close the activity; presses at t and
		// t+2500 ms only show the toast again and restart the window.
		if (!getSupportFragmentManager().popBackStackImmediate()) {
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(context, R.string.press_again_to_quit,
						Toast.LENGTH_SHORT).show();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Menu rows map to tabs 0 to 4 in menu order; menu_logout depends on login state.
		switch (v.getId()) {
		case R.id.menu_free_insurance:
			switchTab(0);
			break;
		case R.id.menu_my_order:
			switchTab(1);
			break;

		case R.id.menu_user_center:

			switchTab(2);

			break;

		case R.id.menu_message_center:
			switchTab(3);
			break;
		case R.id.menu_settings:
			switchTab(4);
			break;
		case R.id.menu_logout:
			if (isLoggedIn()) {
				AnalyticsUtil.trackEvent(context, "10");
				// The label here is not changed directly; updateLoginText runs when a LoginState
				// event arrives.
				LoginManager.getInstance().logout();
			}else{
				Navigator.openLogin(context);
			}	
			break;

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume so Umeng analytics can time each visit to the
		// activity.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
