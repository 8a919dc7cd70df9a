package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng update SDK's UmengUpdateAgent: an update service on which no newer
 * version is published. update and forceUpdate answer the listener on the main thread: Timeout
 * without a network, NoneWifi when only Wi-Fi is allowed and the network is another, else No.
 */
public class UmengUpdateAgent {

	private static UmengUpdateListener listener;
	private static boolean updateOnlyWifi = true;

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	/** No newer version is ever found, so there is never a dialog to pop up by itself. */
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void update(Context context) {
		forceUpdate(context);
	}

	public static void forceUpdate(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
		final int status;
		if (network == null || !network.isConnected()) {
			status = UpdateStatus.Timeout;
		} else if (updateOnlyWifi && network.getType() != ConnectivityManager.TYPE_WIFI) {
			status = UpdateStatus.NoneWifi;
		} else {
			status = UpdateStatus.No;
		}
		// The listener is read when the answer arrives, so one cleared meanwhile hears nothing.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(status, null);
				}
			}
		});
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("发现新版本 " + response.version)
				.setMessage(response.updateLog).setPositiveButton("确定", null).show();
	}
}
