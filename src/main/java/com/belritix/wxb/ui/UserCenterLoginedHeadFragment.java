/*
 * Header of the user centre for a logged-in user, showing the session's avatar and nickname and
 * opening the profile screen when tapped. onCreateView binds the views, registers with EventBus,
 * fills them from LoginManager's session and queues a UserProfileRequest tagged with this
 * fragment. Each UserInfo event re-reads the session, so a refreshed profile reaches the screen
 * through the bus. onDestroyView undoes the registration and cancels the tagged requests.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.request.UserProfileRequest;
import com.belritix.wxb.ui.base.BaseFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class UserCenterLoginedHeadFragment extends BaseFragment implements
		View.OnClickListener {

	private Context context;

	private RelativeLayout profileLayout;
	private Button actionButton;
	private TextView nickNameView;
	private ImageView avatarView;
	private RequestQueue requestQueue;

	/**
	 * Reads the session rather than any event payload and skips empty values, so an empty avatar
	 * URL or nickname leaves whatever the view already showed.
	 */
	private void updateUserInfo() {
		final UserInfo session = LoginManager.getInstance().getSession();

		String avatarUrl = session.getAvatarUrl();
		if (!TextUtils.isEmpty(avatarUrl)) {
			ImageLoader.getInstance().displayImage(avatarUrl, avatarView);
		}

		String nickName = session.getNickName();
		if (!TextUtils.isEmpty(nickName)) {
			nickNameView.setText(nickName);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View rootView = inflater
				.inflate(R.layout.fragment_user_center_head_logined, container, false);
		requestQueue = MyApplication.getRequestQueue();
		profileLayout = (RelativeLayout) rootView
				.findViewById(R.id.avatar_area);
		actionButton = (Button) rootView.findViewById(R.id.user_action_btn);
		nickNameView = (TextView) rootView
				.findViewById(R.id.nick_name);
		avatarView = (ImageView) rootView
				.findViewById(R.id.avatar_image);

		actionButton.setOnClickListener(this);
		profileLayout.setOnClickListener(this);

		// Registering before the request is queued means a UserInfo event posted in response
		// cannot arrive before the fragment listens.
		EventBus.getDefault().register(this);
		updateUserInfo();
		// 开始刷新用户资料
		final UserProfileRequest request = new UserProfileRequest(context, null);
		// Tagging with this fragment is what lets onDestroyView drop the request with
		// cancelAll(this).
		request.setTag(this);
		requestQueue.add(request);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		requestQueue.cancelAll(this);
		super.onDestroyView();
	}

	@Subscribe
	public void onEvent(UserInfo event) {
		updateUserInfo();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The avatar area and the action button fall through to the same tracking call and
		// navigation.
		case R.id.avatar_area:
		case R.id.user_action_btn:
			AnalyticsUtil.trackEvent(context, "16");
			final Intent intent = new Intent(context, UserProfileActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
