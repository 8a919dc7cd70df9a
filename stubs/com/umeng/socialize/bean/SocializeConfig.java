package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Umeng social SDK's SocializeConfig (UMSocialService.getConfig()): the
 * platforms a service's share chooser offers, and its SSO handlers by request code. The
 * platforms whose handler was added (UMSsoHandler.addToSocialSDK) are kept for every service.
 */
public class SocializeConfig {

	private static final Set<SHARE_MEDIA> added = EnumSet.noneOf(SHARE_MEDIA.class);

	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
	private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();

	public static synchronized void addPlatform(SHARE_MEDIA media) {
		added.add(media);
	}

	public static synchronized boolean isAdded(SHARE_MEDIA media) {
		return added.contains(media);
	}

	public void setPlatforms(SHARE_MEDIA... media) {
		platforms.clear();
		for (SHARE_MEDIA m : media) {
			platforms.add(m);
		}
	}

	/** The configured platforms that have a handler added, in the configured order. */
	public List<SHARE_MEDIA> getPlatforms() {
		List<SHARE_MEDIA> usable = new ArrayList<SHARE_MEDIA>();
		for (SHARE_MEDIA m : platforms) {
			if (isAdded(m)) {
				usable.add(m);
			}
		}
		return usable;
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getRequestCode(), handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}
}
