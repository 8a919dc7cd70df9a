/*
 * Receives AMap location updates for one LocationRequestTask and answers its callback id. Only the
 * AMapLocation overload does anything; the four standard android.location callbacks are empty.
 */
package com.belritix.wxb;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.belritix.wxb.model.AnalyticsUtil;

class PoiLocationListener implements AMapLocationListener {
    final LocationRequestTask task;

    PoiLocationListener(LocationRequestTask task) {
        this.task = task;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means success.
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
            double lon = aMapLocation.getLongitude();
            double lat = aMapLocation.getLatitude();
            Log.i(JsBridge.TAG, String.format("longitude:%f,latitude:%f", lon, lat));
            // Coordinates use %f, so each has six decimals, for example '116.397128,39.916527'.
            // Longitude comes first.
            String callbackSuccess = String.format("javascript:Js2app.callbackSuccess('%s', {'message':{'poi' :'%f,%f'}});", task.callbackId, lon, lat);
            task.bridge.webViewWrapper.getWebView().loadUrl(callbackSuccess);
        } else {
            // The event id "40" is passed to the analytics helper as it stands.
            AnalyticsUtil.trackEvent(task.bridge.activity, "40");
            // Falls back to an empty message when there is no location. The message goes into the
            // URL without escaping.
            String errorMsg = aMapLocation != null && aMapLocation.getAMapException() != null ? aMapLocation.getAMapException().getErrorMessage() : "";
            String callbackError = String.format("javascript:Js2app.callbackError('%s', {'errmsg':'%s'});", task.callbackId, errorMsg);
            task.bridge.webViewWrapper.getWebView().loadUrl(callbackError);
        }
    }
}
