package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

/**
 * Stand-in for the Umeng social SDK's SocializeListeners: the share and sign-in listeners.
 */
public class SocializeListeners {

	/** Told when a post starts and how it ended (UMSocialService.SUCCESS or FAILED). */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity);
	}

	/**
	 * Told how a sign-in ended. onComplete's Bundle holds "access_token" and "openid"
	 * (UMSocialService.KEY_ACCESS_TOKEN, KEY_OPENID).
	 */
	public interface UMAuthListener {
		void onStart(SHARE_MEDIA media);

		void onComplete(Bundle value, SHARE_MEDIA media);

		void onError(SocializeException e, SHARE_MEDIA media);
	}
}
