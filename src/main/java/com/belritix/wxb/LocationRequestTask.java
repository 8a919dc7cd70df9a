/*
 * Starts a location request for the page on the UI thread. It creates the AMap location manager
 * once and keeps it on the bridge. Any earlier listener is removed, so only the newest
 * PoiLocationListener and its callback id get results.
 */
package com.belritix.wxb;

import com.amap.api.location.LocationManagerProxy;
import com.belritix.wxb.util.SafeRunnable;

class LocationRequestTask extends SafeRunnable {
    final JsBridge bridge;
    final String callbackId;

    LocationRequestTask(JsBridge bridge, String callbackId) {
        this.bridge = bridge;
        this.callbackId = callbackId;
    }

    @Override
    public void execute() {
        if (bridge.locationManager == null) {
            bridge.locationManager = LocationManagerProxy.getInstance(bridge.activity);
        }
        if (bridge.locationListener != null) {
            bridge.locationManager.removeUpdates(bridge.locationListener);
        }
        bridge.locationListener = new PoiLocationListener(this);
        // The provider "lbs" and the values -1 and 10 are passed to AMap as they stand.
        bridge.locationManager.requestLocationData("lbs",
                -1, 10, bridge.locationListener);
    }
}
