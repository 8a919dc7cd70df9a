/*
 * Opens a web page in WebViewActivity, takes the JsBridge registered as wxbApp and calls shareLink
 * through it once per platform. Each call shows a chooser of the four platforms. Picking item i
 * must add a post to the share service's post list, aimed at platform i with the page's title and
 * link.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.JsBridge;
import com.belritix.wxb.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** X6: a page's shareLink offers WeChat, Moments, QZone and QQ; each choice is posted. */
public class ShareTest extends ApiTestBase {

    @Test
    public void pageSharesToEachOfTheFourPlatforms() {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent(context(), WebViewActivity.class)
                .putExtra("extra_url", server.url() + "/ins?iid=1")).setup().get();
        JsBridge bridge = (JsBridge) shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("wxbApp");
        List<BaseShareContent> posts = UMServiceFactory.getUMSocialService("com.umeng.share").getPosts();
        // Posts recorded before this test are skipped by offsetting with this count.
        int before = posts.size();
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ};
        for (int i = 0; i < platforms.length; i++) {
            // The share data goes as JSON with single quotes, and cb is the callback name passed
            // with the call.
            bridge.exec("shareLink", "cb", "{'title':'免费航延险','desc':'送你一份','link':'http://x/ins?iid=1','imgUrl':'http://x/1.png'}");
            ShadowLooper.idleMainLooper();
            AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(platforms.length, chooser.getListView().getAdapter().getCount());
            // The chooser lists platforms in the array's order, so item i must produce a post for
            // platforms[i], appended at before + i.
            shadowOf(chooser).clickOnItem(i);
            BaseShareContent post = posts.get(before + i);
            assertEquals(platforms[i], post.getTargetPlatform());
            assertEquals("免费航延险", post.getTitle());
            assertEquals("http://x/ins?iid=1", post.getTargetUrl());
        }
    }
}
