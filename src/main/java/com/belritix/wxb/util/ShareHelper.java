/*
 * Shares a title, text, link and image through the Umeng social SDK to WeChat chats, WeChat
 * Moments, QQ and QZone. shareToAll registers a handler for each platform, gives each platform its
 * own content object with the same fields, and opens the SDK's share panel. shareToWeixinCircle
 * registers only the Moments handler and posts straight to Moments with no panel. Both methods get
 * the service under the same descriptor and register their handlers again on every call.
 */
package com.belritix.wxb.util;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareHelper {

	/**
	 * @param act
	 * @param title
	 * @param shareContent
	 *            微信内容
	 * @param targetUrl
	 *            微信分享URL
	 * @param imgurl
	 *            分享图片
	 * @param mShareListener
	 */
	public static void shareToAll(Activity act, String title, String shareContent, String targetUrl, String imgurl,
			SnsPostListener mShareListener) {

		final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(act, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		// addToSocialSDK registers the handler so the SDK can send shares to that platform.
		wxHandler.addToSocialSDK();

		// 设置微信朋友圈分享内容
		UMWXHandler wxCircleHandler = new UMWXHandler(act, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		// setToCircle(true) makes this second WeChat handler the Moments target, while the first
		// one serves chats.
		wxCircleHandler.setToCircle(true);
		// 启用微信朋友圈分享功能
		wxCircleHandler.addToSocialSDK();

		// This list sets which platforms appear in the share panel and in what order.
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ);

		// 添加QQ
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(act, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		// 添加QZone
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(act, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		 mController.getConfig().setSsoHandler(qZoneSsoHandler);


		// 设置分享内容
		UMImage localImage = new UMImage(act, imgurl);

		// Each content class belongs to one platform, so the four setShareMedia calls below give
		// each platform its own content, all built from the same title, text, link and the one
		// shared image.
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareContent);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setShareImage(localImage);
		// 分享信息
		mController.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareContent);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(localImage);
		circleMedia.setTargetUrl(targetUrl);
		mController.setShareMedia(circleMedia);

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setTitle(title);
		qzone.setShareContent(shareContent);
		// 设置点击消息的跳转URL
		qzone.setTargetUrl(targetUrl);

		// 设置分享图片
		qzone.setShareMedia(localImage);// 设置相关图片

		mController.setShareMedia(qzone);

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(title);
		qqShareContent.setShareContent(shareContent);
		qqShareContent.setTargetUrl(targetUrl);
		qqShareContent.setShareMedia(localImage);
		mController.setShareMedia(qqShareContent);

		// 执行分享

		mController.openShare(act, mShareListener);
	}

	public static void shareToWeixinCircle(final Activity act, String title, String shareContent, String targetUrl, final String imgurl,
			SnsPostListener mShareListener) {
		// 设置微信朋友圈分享内容
		UMWXHandler wxCircleHandler = new UMWXHandler(act, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		wxCircleHandler.setToCircle(true);
		// 启用微信朋友圈分享功能
		wxCircleHandler.addToSocialSDK();

		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

		// Only the Moments content type is set, which matches the WEIXIN_CIRCLE target below.
		CircleShareContent circleMedia = new CircleShareContent(); 
		circleMedia.setTitle(title);
		circleMedia.setShareContent(shareContent);
		circleMedia.setShareImage(new UMImage(act, imgurl));
		circleMedia.setTargetUrl(targetUrl);

		mController.setShareMedia(circleMedia);
		// directShare skips the share panel and posts straight to Moments; the listener receives
		// the outcome.
		mController.directShare(act, SHARE_MEDIA.WEIXIN_CIRCLE, mShareListener);
	}
}
