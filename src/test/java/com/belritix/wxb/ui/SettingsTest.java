/*
 * Checks the settings screen in two hosts: MainActivity on tab 4 starts SettingsActivity, and
 * SlidingMainActivity shows the settings rows itself. next() names the next started activity,
 * tip() reads the latest alert's message, and confirm() taps a row, checks its confirm dialog and
 * accepts it. The first test goes through profile, about, update, cache clearing and logout. The
 * second turns auto login on and checks the update row's answer with no network.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.android.volley.Cache;
import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.RealTabHost;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ConfigManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** X1: settings, opened from the main screen's settings tab (a web page's settings link). */
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class SettingsTest extends ApiTestBase {

    private static String next(Activity activity) {
        // Takes the next started activity off the shadow's queue, so each call checks a new start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String tip() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void confirm(Activity settings, int row, String message) {
        settings.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The idle lets the action behind the positive button finish before the caller checks its
        // effect.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rowsOpenTheirScreensUpdateSaysLatestCacheAndSessionAreCleared() throws Exception {
        registerAndLogin("13900001001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("extra_tab", 4)).setup().get();
        // Opening on tab 4 starts SettingsActivity, and the test builds that activity from this
        // very intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        assertEquals("当前版本1.0", ((TextView) settings.findViewById(R.id.text_version)).getText().toString());
        settings.findViewById(R.id.layout_profile).performClick();
        assertEquals(UserProfileActivity.class.getName(), next(settings));
        settings.findViewById(R.id.item_version).performClick();
        assertEquals(AboutActivity.class.getName(), next(settings));

        settings.findViewById(R.id.item_update).performClick();
        // The update check answers through an alert once the main looper runs, and against the
        // stub server it finds nothing newer.
        ShadowLooper.idleMainLooper();
        assertEquals("当前已是最新版本", tip());

        Cache cache = MyApplication.getRequestQueue().getCache();
        Cache.Entry entry = new Cache.Entry();
        entry.data = new byte[]{1};
        // One entry in Volley's cache and one file in the image loader's disk cache give the clear
        // something to remove from each.
        cache.put("cached", entry);
        ImageLoader.getInstance().getDiskCache().save("http://x/cached.png", new ByteArrayInputStream(new byte[]{1}), null);
        confirm(settings, R.id.item_cache, "确认要清除缓存？");
        assertNull(cache.get("cached"));
        assertFalse(ImageLoader.getInstance().getDiskCache().get("http://x/cached.png").exists());

        confirm(settings, R.id.item_logout, "确定要退出当前账号？");
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        // Logging out returns to MainActivity and finishes the settings screen.
        assertEquals(MainActivity.class.getName(), next(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void withoutNetworkUpdateTellsSoAndTheSlidingMainHostsItToo() {
        // The red packet is marked shown, as a claim does, and auto login is set off, so the
        // toggle's tap below turns it on.
        ConfigManager.getInstance().setRedpackShown(true);
        ConfigManager.getInstance().setAutoLoginEnabled(false);
        SlidingMainActivity sliding = Robolectric.buildActivity(SlidingMainActivity.class,
                new Intent(context(), SlidingMainActivity.class).putExtra("extra_tab", 4)).setup().get();
        ShadowLooper.idleMainLooper();
        sliding.findViewById(R.id.toggle_auto_login).performClick();
        assertEquals("自动登录功能已开启", tip());
        assertTrue(ConfigManager.getInstance().isAutoLoginEnabled());

        // With no active network, the update row answers within the click, without the looper
        // idling the first test needed.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        sliding.findViewById(R.id.item_update).performClick();
        assertEquals("网络不可用，请检查网络设置", tip());
    }
}
