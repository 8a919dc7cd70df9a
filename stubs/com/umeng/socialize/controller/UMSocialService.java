package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng social SDK's UMSocialService: sharing and WeChat sign-in. A share is
 * "posted" by keeping the platform's content in getPosts(), newest last; the listener then hears
 * SUCCESS, or FAILED when the platform has no handler added or no content set. Sign-in is a plain
 * stand-in: with a network it hands back a fresh access token and this device's openid; the
 * token names its openid before a dot, so that the backend stand-in can tell whose it is, as
 * WeChat's server tells the backend.
 * Listeners are told on the main thread.
 */
public class UMSocialService {

	public static final int SUCCESS = 200;
	public static final int FAILED = 400;
	public static final String KEY_ACCESS_TOKEN = "access_token";
	public static final String KEY_OPENID = "openid";

	private static final String openid = UUID.randomUUID().toString().replace("-", "");

	private final SocializeConfig config = new SocializeConfig();
	private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	private final List<BaseShareContent> posts = new ArrayList<BaseShareContent>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public SocializeConfig getConfig() {
		return config;
	}

	/** Sets the content shared to the content's platform. */
	public void setShareMedia(BaseShareContent content) {
		contents.put(content.getTargetPlatform(), content);
	}

	/** The contents posted so far, newest last. */
	public List<BaseShareContent> getPosts() {
		return posts;
	}

	/** Shows a chooser of the configured platforms; choosing one posts to it. */
	public void openShare(Activity activity, final SnsPostListener listener) {
		final List<SHARE_MEDIA> platforms = config.getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).toString();
		}
		new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						post(platforms.get(which), listener);
					}
				}).setNegativeButton("取消", null).show();
	}

	public void directShare(Activity activity, final SHARE_MEDIA media, final SnsPostListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				post(media, listener);
			}
		});
	}

	private void post(SHARE_MEDIA media, SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		BaseShareContent content = contents.get(media);
		boolean posted = content != null && SocializeConfig.isAdded(media);
		if (posted) {
			posts.add(content);
		}
		if (listener != null) {
			listener.onComplete(media, posted ? SUCCESS : FAILED, new SocializeEntity());
		}
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA media, final UMAuthListener listener) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
		final boolean online = network != null && network.isConnected();
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(media);
				if (!SocializeConfig.isAdded(media)) {
					listener.onError(new SocializeException("未添加" + media + "平台"), media);
				} else if (!online) {
					listener.onError(new SocializeException("网络不可用"), media);
				} else {
					Bundle value = new Bundle();
					value.putString(KEY_ACCESS_TOKEN, openid + "." + UUID.randomUUID().toString().replace("-", ""));
					value.putString(KEY_OPENID, openid);
					listener.onComplete(value, media);
				}
			}
		});
	}
}
