/*
 * A failed red pack lookup for MainActivity is parsed and logged. Only API error code 1 changes
 * anything: it sets ConfigManager's red-pack-shown flag and then notifies config listeners.
 */
package com.belritix.wxb.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.request.ApiError;
import com.belritix.wxb.request.ErrorParser;

class RedpackInfoErrorListener implements Response.ErrorListener {

    final MainActivity activity;

    RedpackInfoErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiError e = ErrorParser.parse(error);
        Log.d(MainActivity.TAG, e.toString());
        if (e.getCode() == 1) {
            ConfigManager manager = ConfigManager.getInstance();
            manager.setRedpackShown(true);
            // The notification comes after the flag is set, so listeners already see the new
            // value.
            manager.notifyConfigChanged();
        }
    }
}
