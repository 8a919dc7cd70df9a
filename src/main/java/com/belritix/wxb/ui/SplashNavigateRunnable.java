/*
 * Leaves the splash screen for GuideActivity when the stored launch count is below 1, otherwise
 * for MainActivity. The splash activity is finished in both cases.
 */
package com.belritix.wxb.ui;

import android.content.Intent;

import com.belritix.wxb.model.ConfigManager;

class SplashNavigateRunnable implements Runnable {

    final SplashActivity activity;

    SplashNavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clears the activity's reference to this pending task before it navigates away.
        activity.navigateRunnable = null;
        if (ConfigManager.getInstance().getLaunchCount() < 1) {
            Intent intent = new Intent(activity, GuideActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
