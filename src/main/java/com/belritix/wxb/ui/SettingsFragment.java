/*
 * Builds the settings screen. It binds rows for profile, account, auto-login, help, update check,
 * version, cache clearing and logout, and shows or hides the profile and account rows by login
 * state. updateViews wires the rows and runs again on each LoginState event, while EmptyModel
 * events only refresh the auto-login toggle; the fragment registers on the EventBus when its view
 * is created and unregisters in onDestroyView. Auto-login and chat credentials live in the
 * ConfigManager singleton and are saved after each change. A second path logs in to the Easemob
 * chat service and, on success, stores the user id and token in ConfigManager.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;
import com.belritix.wxb.R;
import com.belritix.wxb.data.EmptyModel;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.model.LoginState;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.ui.base.BaseFragment;
import com.belritix.wxb.util.AppUtils;
import com.belritix.wxb.util.AppVersionHelper;
import com.belritix.wxb.util.DialogManager;
import com.belritix.wxb.util.Navigator;
import com.belritix.wxb.util.UserIdProvider;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class SettingsFragment extends BaseFragment {

	/**
	 * The hosting activity, captured in onCreateView; the network check, update agent and version
	 * lookup read it.
	 */
	Context context;

	private RelativeLayout autoLoginLayout;
	/**
	 * Package-private so the anonymous checked-change listener can reach it through
	 * SettingsFragment.this.
	 */
	ToggleButton autoLoginToggle;
	private RelativeLayout helpLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout versionLayout;
	private TextView versionText;
	private RelativeLayout cacheLayout;
	private RelativeLayout logoutLayout;
	private LinearLayout accountLayout;
	private LinearLayout profileLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Must be set before updateViews runs, because the version text and the update check read
		// it.
		context = getActivity();

		View view = inflater.inflate(R.layout.fragment_settings, container,
				false);

		((TextView) view.findViewById(R.id.caption_text)).setText("设置");

		profileLayout = (LinearLayout)view.findViewById(R.id.layout_profile);

		autoLoginLayout = (RelativeLayout) view
				.findViewById(R.id.layout_auto_login);
		autoLoginToggle = (ToggleButton) view
				.findViewById(R.id.toggle_auto_login);

		helpLayout = (RelativeLayout) view.findViewById(R.id.item_help);

		updateLayout = (RelativeLayout) view.findViewById(R.id.item_update);
		versionLayout = (RelativeLayout) view.findViewById(R.id.item_version);
		versionText = (TextView) view.findViewById(R.id.text_version);
		cacheLayout = (RelativeLayout) view.findViewById(R.id.item_cache);
		logoutLayout = (RelativeLayout) view.findViewById(R.id.item_logout);
		// Bound to the view with id menu_logout; updateViews uses it as the entry to the account
		// center.
		accountLayout = (LinearLayout) view.findViewById(R.id.menu_logout);

		// Toggle auto login
		autoLoginToggle
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					// Writes the state only when it differs from the saved one. Example: saved
					// false and the user switches on, so isChecked true differs, the value is
					// saved and the tip appears; switching back off saves false with no tip. A
					// programmatic setChecked to the saved value returns at once.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The saved state, set on the toggle by updateAutoLoginToggle, is no change.
						if (isChecked == ConfigManager.getInstance().isAutoLoginEnabled()) {
							return;
						}
						SettingsFragment.this.autoLoginToggle
								.setChecked(isChecked);

						ConfigManager.getInstance().setAutoLoginEnabled(isChecked);
						ConfigManager.getInstance().save();

						if (isChecked) {
							DialogManager.showTip(getActivity(),
									"自动登录功能已开启");
						}
					}
				});

		// Help item
		helpLayout.setOnClickListener(new LoginCheckClickListener(this));

		// Runs only after every row is bound, since it touches each of them.
		updateViews();

		// Registered after the first updateViews; from here on, LoginState and EmptyModel events
		// reach the onEvent handlers until onDestroyView.
		EventBus.getDefault().register(this);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Clears the listener in the field and in the Umeng update agent, so the agent no longer
		// holds a callback into this fragment once its views are gone.
		updateListener = null;
		UmengUpdateAgent.setUpdateListener(null);
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Subscribe
	public void onEvent(LoginState state) {
		updateViews();
	}

	/**
	 * Runs at view creation and on every login change, so it sets the click listeners again each
	 * time; setOnClickListener replaces the previous listener, so they do not pile up. The profile
	 * and account listeners are set only while logged in, and those rows are GONE otherwise.
	 */
	private void updateViews() {
		if (LoginManager.getInstance().isLoggedIn()) {
			profileLayout.setVisibility(View.VISIBLE);
			accountLayout.setVisibility(View.VISIBLE);
			profileLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Navigator.openProfile(getActivity());						
				}
			});
			accountLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Navigator.openAccountCenter(getActivity());
				}
			});
		} else {
			profileLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.GONE);
		}

		updateAutoLoginToggle();

		// Check for updates
		updateLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no network, no check starts and no loading dialog opens.
				if (!AppUtils.checkNet(context)) {
					DialogManager.showTip(getActivity(),
							getString(R.string.network_off_tip));
					return;
				}
				// Allows the check over mobile data and turns off the agent's own popup, so the
				// listener below decides what to show.
				UmengUpdateAgent.setUpdateOnlyWifi(false);
				UmengUpdateAgent.setUpdateAutoPopup(false);
				(loadingDialog = new LoadingDialog(context)).show();
				// Kept in a field so onDestroyView can detach it.
				updateListener = new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus,
							UpdateResponse updateInfo) {

						// Dismissed first for every status, including any the switch does not
						// list; those show nothing more.
						loadingDialog.dismiss();

						switch (updateStatus) {
						case UpdateStatus.Yes: // has update
							UmengUpdateAgent.showUpdateDialog(context,
									updateInfo);
							break;
						case UpdateStatus.No: // has no update
							DialogManager.showTip(context, "当前已是最新版本");
							break;
						case UpdateStatus.NoneWifi: // none wifi
							DialogManager.showTip(context, "没有wifi网络，只能在wifi下更新");
							break;
						case UpdateStatus.Timeout: // time out
							DialogManager.showTip(context, "网络不可用，请稍后重试");
							break;
						}
					}
				};
				// The listener is set before forceUpdate so the result of this check reaches it.
				UmengUpdateAgent.setUpdateListener(updateListener);
				UmengUpdateAgent.forceUpdate(context);
			}
		});
		// %1$s takes the version name; for a version name of 2.1 the text reads 当前版本2.1.
		versionText.setText(String.format("当前版本%1$s",
				AppVersionHelper.getVersionName(context)));
		versionLayout.setOnClickListener(new AboutClickListener(this));
		// Only the second Runnable acts. It clears the stored Easemob check token, user id and
		// token, then saves, and empties the image and request caches.
		cacheLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogManager.confirm(getActivity(), "确认要清除缓存？", "清除确认", "清除",
						"取消", new Runnable() {
							@Override
							public void run() {
							}
						}, new Runnable() {
							@Override
							public void run() {
								// 擦除环信用户
								ConfigManager.getInstance().setEasemobCheckToken(
										null);
								ConfigManager.getInstance().setEasemobUserId(
										null);
								ConfigManager.getInstance().setEasemobUserToken(
										null);
								ConfigManager.getInstance().save();
								// Reuses the cache-clearing listener, passing it the row view that
								// opened the dialog.
								new CacheClearClickListener(SettingsFragment.this).onClick(v);
							}
						});
			}
		});
		// Only the second Runnable acts: LogoutClickListener logs out and goes back to the main tabs.
		logoutLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogManager.confirm(getActivity(), "确定要退出当前账号？", "退出账号",
						"退出", "取消", new Runnable() {
							@Override
							public void run() {
							}
						}, new Runnable() {
							@Override
							public void run() {
								new LogoutClickListener(SettingsFragment.this).onClick(v);
							}
						});
			}
		});
	}

	public int tabIndex;

	/**
	 * Set each time an update check starts; cleared in onDestroyView.
	 */
	UmengUpdateListener updateListener;
	/**
	 * Shown while an update check runs; replaced on each check and dismissed by the update
	 * listener.
	 */
	private LoadingDialog loadingDialog;

	@Subscribe
	public void onEvent(EmptyModel emptyModel) {
		updateAutoLoginToggle();
	}

	/**
	 * The row is visible only once the red packet is done with. The toggle takes the saved state, which
	 * its listener leaves alone.
	 */
	private void updateAutoLoginToggle() {
		ConfigManager config = ConfigManager.getInstance();

		if (!config.isRedpackShown()) {
			autoLoginLayout.setVisibility(View.GONE);
		} else {
			autoLoginLayout.setVisibility(View.VISIBLE);
			autoLoginToggle.setChecked(config.isAutoLoginEnabled());
		}
	}

	/**
	 * Precondition: the fragment must still be attached, since getActivity() is dereferenced; the
	 * chat callbacks call it from outside the UI thread.
	 */
	final void refreshOnUiThread() {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Counts failed chat logins from autoLogin; this class never resets it, so failures add up
	 * across calls.
	 */
	public int retryCount;

	/**
	 * The chat login runs on a new thread. ChatLoginRunnable skips the login when the chat client is
	 * already logged in.
	 */
	private void loginAsync(final String userId, final String password,
			final EMCallBack callback) {
		new Thread(new ChatLoginRunnable(this, userId, password, callback)).start();
	}

	/**
	 * Carries the login arguments into the worker thread and keeps the fragment so it can post
	 * back when the client is already logged in.
	 */
	class ChatLoginRunnable implements Runnable {

		private String userId;
		private String password;
		private EMCallBack callback;
		private SettingsFragment fragment;

		public ChatLoginRunnable(SettingsFragment fragment, final String userId,
				final String password, final EMCallBack callback) {
			super();
			this.userId = userId;
			this.password = password;
			this.callback = callback;
			this.fragment = fragment;
		}

		@Override
		public void run() {
			// Checked on the worker thread just before logging in, so a session opened in the
			// meantime is not logged in again.
			if (!EMChat.getInstance().isLoggedIn())// 未登录
			{
				EMChatManager.getInstance().login(userId, password, callback);

			} else {
				fragment.refreshOnUiThread();
			}
		}

	}

	/**
	 * Starts the login straight from the calling thread, unlike loginAsync. Only success is
	 * handled: the id and token go into ConfigManager and AppUtils.currentToken, then the UI
	 * thread is posted to.
	 */
	public void loginChat(String userId, String token) {

		EMChatManager.getInstance().login(userId, token, new EMCallBack() {

			@Override
			public void onSuccess() {
				ConfigManager.getInstance().setEasemobCheckToken("YOUR_EASEMOB_PASSWORD");
				ConfigManager.getInstance().setEasemobUserId(userId);
				ConfigManager.getInstance().setEasemobUserToken(token);
				ConfigManager.getInstance().save();
				AppUtils.currentToken = token;

				refreshOnUiThread();
			}

			@Override
			public void onError(int code, String message) {

			}

			@Override
			public void onProgress(int progress, String status) {

			}

		});
	}

	/**
	 * Logs in on a worker thread with the id from UserIdProvider and a fixed token. On success it
	 * stores the same values that loginChat stores; failures are counted in retryCount.
	 */
	final void autoLogin() {
		final String userId = UserIdProvider.getUserId();
		final String token = "YOUR_EASEMOB_PASSWORD";

		EMCallBack callback = new EMCallBack() {

			@Override
			public void onSuccess() {
				ConfigManager.getInstance().setEasemobCheckToken("YOUR_EASEMOB_PASSWORD");
				ConfigManager.getInstance().setEasemobUserId(userId);
				ConfigManager.getInstance().setEasemobUserToken(token);
				ConfigManager.getInstance().save();
				AppUtils.currentToken = token;

				refreshOnUiThread();
			}

			@Override
			public void onError(int code, String message) {
				// Example: the first and second errors leave retryCount at 1 and 2 and do nothing
				// more; the third makes it 3, so the else branch runs, as it does for every later
				// error.
				retryCount++;
				if (retryCount < 3) {
				} else {
					if (message.contains("frequently")) {
						DialogManager.showTip(getActivity(),
								"您的手机或网络异常，请联系系统管理员");
					}
					refreshOnUiThread();
				}

			}

			@Override
			public void onProgress(int progress, String status) {

			}
		};

		loginAsync(userId, token, callback);

	}
}
