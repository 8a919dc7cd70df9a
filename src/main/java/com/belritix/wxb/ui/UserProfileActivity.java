/*
 * Profile screen for the logged-in user, showing the avatar and nickname from the LoginManager
 * session and linking to screens that edit each item. onCreate binds five clickable rows,
 * registers on EventBus, shows the cached data and queues a UserProfileRequest tagged with this
 * activity; UserInfo events then re-read the session. The avatar row starts SelectImageActivity
 * with request code 1, and a RESULT_OK reply carries the uploaded image URL, which
 * onActivityResult saves through a SetProfileRequest. onDestroy unregisters and cancels the
 * requests tagged with this activity.
 */
package com.belritix.wxb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.request.SetProfileRequest;
import com.belritix.wxb.request.UserProfileRequest;
import com.belritix.wxb.ui.base.BaseActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class UserProfileActivity extends BaseActivity implements View.OnClickListener {

	private LoginManager loginManager;
	private RequestQueue requestQueue;

	private RelativeLayout avatarRow;
	private RelativeLayout nickNameRow;
	private RelativeLayout profileRow;
	private RelativeLayout customerRow;

	private ImageView avatarView;
	private TextView nickNameView;

	private RelativeLayout marketRow;

	/**
	 * Unlike the header fragment, an empty nickname clears the text view here, while an empty
	 * avatar URL still leaves the previous image in place.
	 */
	private void updateUserInfo() {
		final UserInfo session = loginManager.getSession();

		String avatarUrl = session.getAvatarUrl();
		if (!TextUtils.isEmpty(avatarUrl)) {
			ImageLoader.getInstance().displayImage(avatarUrl, avatarView);
		}

		String nickName = session.getNickName();
		if (!TextUtils.isEmpty(nickName)) {
			nickNameView.setText(nickName);
		} else {
			nickNameView.setText(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 matches the one the avatar row passes to startActivityForResult; data is read
		// only on RESULT_OK, using the key UploadImageActivity puts into its result.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			AnalyticsUtil.trackEvent(context, "23");
			final String avatarUrl = data.getStringExtra("uploaded_image_url");
			// 上传头像
			final SetProfileRequest r = new SetProfileRequest(context, null,
					null, null, avatarUrl, null, 0L, 1, null,
					new UserProfileSaveListener(this, avatarUrl),
					new AvatarSaveErrorListener(this));
			r.setTag(context);
			requestQueue.add(r);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_profile);
		final TextView titleTextView = (TextView)findViewById(R.id.titlebar_title);
		titleTextView.setText("个人资料");
		requestQueue = MyApplication.getRequestQueue();

		loginManager = LoginManager.getInstance();

		// Registered before the first display and the refresh request, so the UserInfo event that
		// updates the screen is delivered.
		EventBus.getDefault().register(this);

		avatarRow = (RelativeLayout) findViewById(R.id.avatar_area);
		avatarView = (ImageView) findViewById(R.id.avatar_image);
		nickNameView = (TextView) findViewById(R.id.nick_name);
		nickNameRow = (RelativeLayout) findViewById(R.id.user_nickname_area);
		profileRow = (RelativeLayout) findViewById(R.id.user_profile_area);
		customerRow = (RelativeLayout) findViewById(R.id.customer_area);
		marketRow = (RelativeLayout) findViewById(R.id.market_area);

		avatarRow.setOnClickListener(this);
		nickNameRow.setOnClickListener(this);
		profileRow.setOnClickListener(this);
		customerRow.setOnClickListener(this);
		marketRow.setOnClickListener(this);

		updateUserInfo();
		// 开始刷新用户资料
		final UserProfileRequest request = new UserProfileRequest(context,
				new UserProfileErrorListener(this));
		request.setTag(this);
		requestQueue.add(request);

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		requestQueue.cancelAll(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEvent(UserInfo event) {
		updateUserInfo();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.avatar_area:
			AnalyticsUtil.trackEvent(context, "19");
			final Intent intent = new Intent(context, SelectImageActivity.class);
			// These extras ask the selector to crop and upload, and the uploaded URL comes back
			// through onActivityResult under code 1.
			intent.putExtra("extra_enable_cropper", true);
			intent.putExtra("extra_uploaded_image", true);
			startActivityForResult(intent, 1);
			break;
		case R.id.user_nickname_area:
			AnalyticsUtil.trackEvent(context, "20");
			startActivity(new Intent(context, SetNickNameActivity.class));
			break;
		case R.id.user_profile_area:
			AnalyticsUtil.trackEvent(context, "21");
			final Intent detailIntent = new Intent(context, SetUserProfileActivity.class);
			detailIntent.putExtra("extra_focus_item", 1);
			startActivity(detailIntent);
			break;
		case R.id.customer_area:
			AnalyticsUtil.trackEvent(context, "22");
			startActivity(new Intent(context, CustomerListActivity.class));
			break;
		case R.id.market_area:
			// The market row is the only row that records no analytics event.
			startActivity(new Intent(context, MarketBindActivity.class));
			break;
		default:
			break;
		}
	}
}
