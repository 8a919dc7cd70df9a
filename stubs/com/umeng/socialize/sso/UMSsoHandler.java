package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for the Umeng social SDK's UMSsoHandler: one platform's handler. addToSocialSDK makes
 * the platform usable for sharing and sign-in.
 */
public abstract class UMSsoHandler {

	protected SHARE_MEDIA media;

	protected UMSsoHandler(SHARE_MEDIA media) {
		this.media = media;
	}

	public void addToSocialSDK() {
		SocializeConfig.addPlatform(media);
	}

	/** The request code an activity result for this platform comes back with. */
	public int getRequestCode() {
		return 0x5a00 + media.ordinal();
	}

	/**
	 * The stand-in signs in without starting another activity (doOauthVerify answers by itself),
	 * so no activity result is awaited here.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
