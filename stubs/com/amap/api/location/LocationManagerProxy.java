package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AMap location SDK 1.x's LocationManagerProxy, through Android's own
 * LocationManager: a request is answered once, on the main thread, with the newest last known
 * location of the network and GPS providers, or with an error (code 1) when there is none.
 */
public class LocationManagerProxy {

	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Runnable> pending = new HashMap<AMapLocationListener, Runnable>();

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(final String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		removeUpdates(listener);
		Runnable answer = new Runnable() {
			@Override
			public void run() {
				pending.remove(listener);
				listener.onLocationChanged(locate(provider));
			}
		};
		pending.put(listener, answer);
		handler.post(answer);
	}

	public void removeUpdates(AMapLocationListener listener) {
		Runnable answer = pending.remove(listener);
		if (answer != null) {
			handler.removeCallbacks(answer);
		}
	}

	public void destory() {
		for (Runnable answer : pending.values()) {
			handler.removeCallbacks(answer);
		}
		pending.clear();
	}

	private AMapLocation locate(String provider) {
		Location newest = null;
		for (String p : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			try {
				Location last = locationManager.getLastKnownLocation(p);
				if (last != null && (newest == null || last.getTime() > newest.getTime())) {
					newest = last;
				}
			} catch (RuntimeException e) {
				// No such provider, or no location permission: this provider gives nothing.
			}
		}
		return newest != null ? new AMapLocation(newest)
				: new AMapLocation(provider, new AMapLocException(1, "无法获取位置信息"));
	}
}
