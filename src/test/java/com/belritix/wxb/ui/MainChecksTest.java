/*
 * Checks MainActivity's background work at start: fetching the app config (banners and a gift
 * shown as AdDialog) and the device's red packet, with RealTabHost shadows. shown counts dialogs
 * of a type among every dialog Robolectric recorded as shown, so a count can only grow during a
 * test. Server state is edited under server.state's lock before the activity is built, so the
 * start-up checks see the prepared entry.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.RealTabHost;
import com.belritix.wxb.model.AppConfig;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.util.DeviceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** S4: the main screen's background checks. */
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MainChecksTest extends ApiTestBase {

    // Dismissed dialogs still count, so the total is of every time the type was shown.
    private static long shown(Class<?> type) {
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    @Test
    public void configGiftAndRedpackAtStartConfigAgainWhenTheNetworkComesBack() {
        synchronized (server.state) {
            // With no entry for this device id, the start-up check ends in a RedpackDialog,
            // awaited below.
            server.state.redpacks.remove(DeviceUtil.getDeviceId(context()));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> shown(AdDialog.class) > 0 && shown(RedpackDialog.class) > 0);
        // Exactly one gift dialog at start.
        assertEquals(1, shown(AdDialog.class));
        assertEquals(1, ConfigManager.getInstance().getBanners().size());

        // The gift opens its page, and is not offered again.
        Dialog gift = ShadowDialog.getShownDialogs().stream().filter(AdDialog.class::isInstance).findFirst().get();
        // The gift's button opens the web page for product 2001.
        gift.findViewById(R.id.dialog_btn).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/ins?iid=2001", page.getStringExtra("extra_url"));
        // Idling runs posted work so the shown flag is set before it is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ConfigManager.getInstance().isAdDialogShown());

        // A network change fetches the config again.
        ConfigManager.getInstance().setAppConfig(new AppConfig());
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> ConfigManager.getInstance().getBanners() != null);
        // Still one AdDialog: the refetched config offers no second gift.
        assertEquals(1, shown(AdDialog.class));
    }

    @Test
    public void noRedpackOnTheServerStopsTheCheck() {
        synchronized (server.state) {
            // This device now has a server entry, so the check finds it and shows no dialog.
            server.state.redpacks.put(DeviceUtil.getDeviceId(context()), new Object[]{"R1", 5f, true});
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        // The check has completed, so a zero count is final rather than early.
        await(() -> ConfigManager.getInstance().isRedpackShown());
        assertEquals(0, shown(RedpackDialog.class));
    }
}
