/*
 * Opens the about screen and clicks each contact row. For the three social rows it checks the
 * clipboard text, the toast and the package of the started activity. It then checks that the call
 * row starts a dial intent.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** X2: the about screen's rows copy our ids, dial, and open the other apps. */
public class AboutTest extends ApiTestBase {

    @Test
    public void rowsCopyTheIdDialAndOpenTheApp() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        int[] rows = {R.id.about_item_qq_group, R.id.about_item_wechat, R.id.about_item_weibo};
        String[] copied = {"10000000", "保吧", "保吧"};
        String[] toasts = {"已将qq号复制到剪贴板", "已将微信公众号复制到剪贴板", "已将微博账号复制到剪贴板"};
        String[] apps = {"com.tencent.mobileqq", "com.tencent.mm", "com.sina.weibo"};
        // rows, copied, toasts and apps are read in step by index i. A row added to one array must
        // therefore go at the same position in all four.
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            assertEquals(copied[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(apps[i], shadowOf(about).getNextStartedActivity().getComponent().getPackageName());
        }
        about.findViewById(R.id.about_item_call).performClick();
        // getNextStartedActivity takes intents off the queue in order, so each loop pass used up
        // its own start, and the start taken here is the dial.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
