/*
 * Holds the app's server addresses as static strings, filled once when the class loads. The static
 * block picks one set of addresses by isProduction, then, if the system property wxb.server is
 * non-empty, replaces the scheme and host of every address with it through onServer.
 * patternOnServer applies the same override to regex strings that start with ^ and a scheme and
 * host, so url patterns follow the addresses.
 */
package com.belritix.wxb.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServerConfig {
	
	public static boolean isDebug  = false;
	/**
	 * Read only by the static block during class loading, so changing it afterwards does not
	 * switch the addresses.
	 */
	public static boolean isProduction = true;
	public static  String passportHttpUrl;
	public static  String  passportHttpsUrl;
	public static  String  mobileHttpUrl;
	public static  String  mobileHttpsUrl;
	public static  String  uploadPhotoUrl;
	public static  String  checkinUrl; //签到
	public static  String  insUrl; //保险流程的服务器接口
	public static String  preProofUrl;
	public static String  twoPreProofUrl;
	public static String  postProofUrl;
	public static String  insDetailUrl; //保单详情的接口
	public static String  onlineConfigUrl; //这是线上配置文件

	public static  String notificationKey = "notifycation";

	/** The setting wxb.server, read with the addresses below; null or empty where it is not set. */
	private static String server;
	
	static{
		if(!isProduction) {
			passportHttpUrl = "http://203.0.113.1";
			passportHttpsUrl = "https://203.0.113.1";
			mobileHttpUrl = "http://203.0.113.2";
			mobileHttpsUrl = "https://203.0.113.2";
			uploadPhotoUrl = "http://203.0.113.3/app/UploadPhotoApi";
			checkinUrl = "http://203.0.113.2/user/checkin";
			insUrl = "http://203.0.113.2/ins";
			preProofUrl = "http://203.0.113.2/order/pre_proof";
			twoPreProofUrl = "http://203.0.113.2/order/two_pre_proof";
			postProofUrl = "http://203.0.113.2/order/post_proof";
			insDetailUrl = "http://203.0.113.2/user/ins_detail";
			onlineConfigUrl = "http://192.168.1.106:8080/online_config.json";

		} else {
			passportHttpUrl = "http://passport.insureapp.example";
			passportHttpsUrl = "https://passport.insureapp.example";
			mobileHttpUrl = "http://m.insureapp.example";
			mobileHttpsUrl = "https://m.insureapp.example";
			uploadPhotoUrl = "https://upload.insureapp.example/app/UploadPhotoApi";
			checkinUrl = "https://m.insureapp.example/user/checkin";
			insUrl = "https://m.insureapp.example/ins";
			preProofUrl = "https://m.insureapp.example/order/pre_proof";
			twoPreProofUrl = "https://m.insureapp.example/order/two_pre_proof";
			postProofUrl = "https://m.insureapp.example/order/post_proof";
			insDetailUrl = "https://m.insureapp.example/user/ins_detail";
			onlineConfigUrl = "http://m.insureapp.example/resource/other/app_config/online_config.json";
		}
		// The setting wxb.server (e.g. http://127.0.0.1:8080) replaces scheme and host of every address.
		server = System.getProperty("wxb.server");
		// An empty property counts as unset, the same test patternOnServer uses.
		if (server != null && server.length() > 0) {
			passportHttpUrl = onServer(server, passportHttpUrl);
			passportHttpsUrl = onServer(server, passportHttpsUrl);
			mobileHttpUrl = onServer(server, mobileHttpUrl);
			mobileHttpsUrl = onServer(server, mobileHttpsUrl);
			uploadPhotoUrl = onServer(server, uploadPhotoUrl);
			checkinUrl = onServer(server, checkinUrl);
			insUrl = onServer(server, insUrl);
			preProofUrl = onServer(server, preProofUrl);
			twoPreProofUrl = onServer(server, twoPreProofUrl);
			postProofUrl = onServer(server, postProofUrl);
			insDetailUrl = onServer(server, insDetailUrl);
			onlineConfigUrl = onServer(server, onlineConfigUrl);
		}
	}

	/**
	 * A url pattern anchored at a fixed host ("^http://m.insureapp.example..."), matching the set
	 * server's scheme and host (quoted) instead where wxb.server is set.
	 */
	public static String patternOnServer(String urlPattern) {
		if (server == null || server.length() == 0) {
			return urlPattern;
		}
		// A pattern made of ^, a scheme, ://, a host, then [/]?$ becomes ^ plus the quoted server
		// plus [/]?$; the host part ends at the first slash, [ or backslash. Patterns without a
		// leading ^ and scheme come back unchanged. Pattern.quote makes the server text match
		// literally, and Matcher.quoteReplacement keeps replaceFirst from reading the backslashes
		// that quoting adds as escapes.
		return urlPattern.replaceFirst("^\\^[a-z]+://[^/\\[\\\\]+",
				Matcher.quoteReplacement("^" + Pattern.quote(server)));
	}

	/**
	 * Replaces the scheme, :// and everything up to the first slash: for an address with path
	 * /user/checkin the result is the server text followed by /user/checkin. The server text is a
	 * regex replacement here, so a $ or backslash in it is read specially.
	 */
	private static String onServer(String server, String url) {
		return url.replaceFirst("^[a-z]+://[^/]+", server);
	}
}
