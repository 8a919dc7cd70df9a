/*
 * Builds intents and starts app screens, web pages and pickers from any Context. Screens that need
 * a signed-in user check LoginManager first. When logged out, some go through openLoginThen or
 * openLoginForResult, which hand the intent the user wanted to LoginActivity in an extra, and some
 * start LoginActivity with no target. Web pages all open in WebViewActivity with the URL in an
 * extra, built from a ServerConfig base plus an order or item id.
 */
package com.belritix.wxb.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;

import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.ui.BindBankCardActivity;
import com.belritix.wxb.ui.CommentListActivity;
import com.belritix.wxb.ui.FeedbackActivity;
import com.belritix.wxb.ui.LoginActivity;
import com.belritix.wxb.ui.MainActivity;
import com.belritix.wxb.ui.ModifyPasswordActivity;
import com.belritix.wxb.ui.ModifyPhoneNumberActivity;
import com.belritix.wxb.ui.MyBalanceActivity;
import com.belritix.wxb.ui.PayActivity;
import com.belritix.wxb.ui.SelectCustomActivity;
import com.belritix.wxb.ui.UserProfileActivity;
import com.belritix.wxb.ui.WebViewActivity;
import com.belritix.wxb.ui.WithdrawActivity;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class Navigator {

	public static void openLogin(Context context) {
		openLoginThen(context, null);
	}

	public static void openMainTab(Context context, int targetTab) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("extra_tab", targetTab);

		LoginManager manager = LoginManager.getInstance();
		boolean isLoggedIn = manager.isLoggedIn();
		// tabs 1 and 3 require a logged-in user
		if ((targetTab == 1 || targetTab == 3) && !isLoggedIn) {
			// The MainActivity intent, with its tab extra, is handed to LoginActivity as the
			// target.
			openLoginThen(context, intent);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * 
	 * @param context
	 * @param intent
	 *            登录后要跳转到的Intent
	 */
	public static void openLoginThen(Context context, Intent intent) {
		// A request code of -1 makes Activity.startActivityForResult act like startActivity, so no
		// result comes back.
		openLoginForResult(context, intent, -1);
	}

	/**
	 * 
	 * @param context
	 * @param intent
	 *            登录后要跳转到的Intent
	 * @param requestCode
	 */
	public static void openLoginForResult(Context context, Intent intent, int requestCode) {
		Intent loginIntent = new Intent(context, LoginActivity.class);
		// The target may be null, as when openLogin calls; the extra is put either way.
		loginIntent.putExtra("extra_login_target_intent", intent);

		// Only an Activity can ask for a result; any other context starts login plainly and the
		// request code is dropped.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(loginIntent, requestCode);
		} else {
			context.startActivity(loginIntent);
		}
	}

	/**
	 * @param context
	 * @param url
	 */
	public static void openWebUrl(Context context, String url) {
		openWebView(context, url, false);
	}

	/**
	 * 打开订单接收
	 * 
	 * @param context
	 * @param orderId
	 * @param finishIntent
	 *            用户关闭时要跳转到的intent
	 */
	public static void openOrderWebView(Context context, String orderId, Intent finishIntent) {
		Intent intent = new Intent(context, WebViewActivity.class);
		// orderId is appended without URL encoding, unlike the proof pages below, which go through
		// URLEncodedUtils.
		intent.putExtra("extra_url", ServerConfig.insDetailUrl+"?order_id="+orderId);
		if (finishIntent != null) {
			// Left out when null, so the extra is absent rather than present with a null value.
			intent.putExtra("extra_finish_intent", finishIntent);
		}

		context.startActivity(intent);
	}

	/**
	 * @param context
	 * @param url
	 * @param isGoToMessageList
	 *            是否打开消息列表
	 */
	public static void openWebView(Context context, String url, boolean isGoToMessageList) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("extra_url", url);
		// An Activity is a ContextThemeWrapper. Any other context, such as the application
		// context, needs FLAG_ACTIVITY_NEW_TASK to start an activity, and CLEAR_TASK also empties
		// that task first. The message-list extra is sent only on this path, so from an Activity
		// isGoToMessageList has no effect.
		if (!(context instanceof ContextThemeWrapper)) {
			intent.putExtra(ServerConfig.notificationKey, isGoToMessageList);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		context.startActivity(intent);
	}

	public static void openWebPageRequireLogin(Context context) {
		Intent intent = new Intent(context, WebViewActivity.class);
		// The URL is always ServerConfig.checkinUrl; when logged out, this intent becomes the
		// login target.
		intent.putExtra("extra_url", ServerConfig.checkinUrl);

		LoginManager manager = LoginManager.getInstance();
		boolean isLoggedIn = manager.isLoggedIn();

		if (!isLoggedIn) {
			Navigator.openLoginThen(context, intent);
		} else {
			context.startActivity(intent);
		}
	}

	public static void openCommentList(Context context, String iid) {
		Intent intent = new Intent(context, CommentListActivity.class);
		intent.putExtra("extra_iid", iid);
		context.startActivity(intent);
	}

	/**
	 * Both are private and never reassigned here, so openFeedback always sends 0 for both extras.
	 */
	private static int selectedImage = 0;
	private static int messageTo = 0;

	public static void openFeedback(Context context) {
		Intent intent = new Intent(context, FeedbackActivity.class);
		intent.putExtra("img_selected", selectedImage).putExtra("message_to", messageTo);
		context.startActivity(intent);
	}

	public static void openProfile(Context context) {
		context.startActivity(new Intent(context, UserProfileActivity.class));
	}

	/** 账号与安全: change the login password or the phone number */
	public static void openAccountCenter(final Context context) {
		// The array order must match the order of the labels below, because the clicked index
		// picks the screen directly.
		final Class<?>[] screens = {ModifyPasswordActivity.class, ModifyPhoneNumberActivity.class};
		new AlertDialog.Builder(context).setTitle("账号与安全").setItems(new String[]{"修改登录密码", "修改手机号"},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(context, screens[which]));
					}
				}).show();
	}

	/** Picks an image from the gallery; the result comes back to the fragment under requestCode. */
	public static void startChoosePhoto(Fragment fragment, int requestCode) {
		// ACTION_PICK on the external images content URI offers the images in shared storage.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		fragment.startActivityForResult(intent, requestCode);
	}

	/** The document picker of KitKat and later, for images. */
	public static void startChoosePhotoForKitkat(Fragment fragment, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		// CATEGORY_OPENABLE limits the choice to documents that can be opened as streams.
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void openSelectCustom(Context context, String iid) {
		Intent intent = new Intent(context, SelectCustomActivity.class);
		intent.putExtra("extra_iid", iid);
		context.startActivity(intent);
	}
	/**打开个人余额**/
	public static void openBalance(Context context) {
		// The event is logged before the login check, so it is recorded for logged-out users too.
		AnalyticsUtil.trackEvent(context, "18");
		if (LoginManager.getInstance().isLoggedIn()) {
			Intent intent = new Intent(context, MyBalanceActivity.class);
			context.startActivity(intent);
		} else {
			// When logged out, LoginActivity gets no target extra, unlike the openLoginThen path.
			context.startActivity(new Intent(context, LoginActivity.class));
		}
	}

	public static String buildCustomUrl(Context context, String iid) {
		// iid is appended unencoded and the context plays no part, e.g. iid "42" gives insUrl +
		// "?iid=42".
		return ServerConfig.insUrl + "?iid=" + iid;
	}

	/**
	 * 打开提现
	 * 
	 * @param context
	 */
	public static void openWithdraw(Context context) {
		if (LoginManager.getInstance().isLoggedIn()) {
			// A withdrawal needs a bound bank card; without one the user goes to
			// BindBankCardActivity, which carries the withdraw intent as its target.
			if (LoginManager.getInstance().getSession().isBankCardBound()) {
				context.startActivity(new Intent(context, WithdrawActivity.class));
			} else {
				Intent targetIntent = new Intent(context, WithdrawActivity.class);

				Intent intent = new Intent(context, BindBankCardActivity.class);
				intent.putExtra("extra_target_intent_activity", targetIntent);
				context.startActivity(intent);
			}
		} else {
			context.startActivity(new Intent(context, LoginActivity.class));
		}
	}

	/**
	 * 打开保险详情
	 * 
	 * @param context
	 * @param iid
	 */
	public static void openCustomPage(Context context, String iid) {
		openWebUrl(context, buildCustomUrl(context, iid));
	}

	/**
	 * 打开理赔指引(第一步) 预审断言
	 * 
	 * @param context
	 * @param orderId
	 */
	public static void openPreProofPage(Context context, String orderId) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		BasicNameValuePair valuePair = new BasicNameValuePair("order_id", orderId);
		params.add(valuePair);
		// URLEncodedUtils.format form-encodes the pair, e.g. order id "a b&c" becomes
		// "order_id=a+b%26c".
		openWebUrl(context, ServerConfig.preProofUrl + "?" + URLEncodedUtils.format(params, "UTF-8"));
	}

	/**
	 * 保险订单详情
	 * 
	 * @param context
	 * @param orderId
	 */
	public static void openTwoPreProofPage(Context context, String orderId) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		BasicNameValuePair valuePair = new BasicNameValuePair("order_id", orderId);
		params.add(valuePair);
		// Same encoding as openPreProofPage, on the twoPreProofUrl base.
		openWebUrl(context, ServerConfig.twoPreProofUrl + "?" + URLEncodedUtils.format(params, "UTF-8"));
	}

	/**
	 * 获取理赔帮助（索赔帮助，免费咨询）
	 * 
	 * @param context
	 * @param orderId
	 */
	public static void openPostProofPage(Context context, String orderId) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		BasicNameValuePair valuePair = new BasicNameValuePair("order_id", orderId);
		params.add(valuePair);
		// Same encoding again, on the postProofUrl base.
		openWebUrl(context, ServerConfig.postProofUrl + "?" + URLEncodedUtils.format(params, "UTF-8"));
	}

	/**
	 * 打开订单界面
	 * 
	 * @param context
	 * @param orderId
	 */
	public static void openOrderPage(Context context, String orderId) {
		// No finish intent is passed, so the web view gets no extra_finish_intent.
		openOrderWebView(context, orderId, null);
	}
	/**
	 * 打开支付
	 * 
	 * @param context
	 * @param orderId
	 */
	public static void openPay(Context context, String orderId) {
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra("extra_order_id", orderId);
		context.startActivity(intent);
	}

}
