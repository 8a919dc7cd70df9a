/*
 * Checks the help chat. The chat manager's current user is cleared through reflection so that the
 * splash performs a first login, and then the settings help row must start FeedbackActivity. In
 * the chat, blank text is refused, and sent text appears as a row prefixed "我：" with the input
 * cleared. An image url returned by the picker appears as another row, and tapping that row opens
 * the image full screen.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * X3: settings' help row opens the feedback chat the splash logged into; what is typed and sent
 * shows in the list.
 */
public class FeedbackTest extends ApiTestBase {

    @Test
    public void helpRowLogsIntoChatOpensFeedbackAndSentMessagesShow() throws Exception {
        // Sets the private currentUser field of the chat manager's instance to null through
        // reflection, so the splash starts with no chat user.
        Field user = EMChatManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(EMChatManager.getInstance(), null);
        // A fresh install: the splash creates its chat account and logs in; then help opens the chat.
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> EMChat.getInstance().isLoggedIn());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.item_help).performClick();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, because locals a lambda
        // uses must be effectively final.
        await(() -> (started[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(FeedbackActivity.class.getName(), started[0].getComponent().getClassName());

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started[0]).setup().get();
        ListView list = (ListView) feedback.findViewById(R.id.list_messages);
        EditText input = (EditText) feedback.findViewById(R.id.et_sendmessage);
        // Rows already present are counted first, and every later check is made relative to that
        // count.
        int before = list.getAdapter().getCount();
        // Text of spaces only must count as empty.
        input.setText("   ");
        feedback.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        input.setText("保单什么时候生效？");
        feedback.findViewById(R.id.btn_send).performClick();
        await(() -> list.getAdapter().getCount() == before + 1);
        assertEquals("我：保单什么时候生效？", list.getAdapter().getItem(before));
        assertEquals("", input.getText().toString());

        // A picked image goes as the url it was uploaded to; tapped, it shows full screen.
        feedback.findViewById(R.id.btn_select_image).performClick();
        IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        String url = server.url() + "/files/x3.png";
        // The result carries the url under uploaded_image_url. The chat sends that url as a
        // message, which adds the row at before + 1.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("uploaded_image_url", url));
        await(() -> list.getAdapter().getCount() == before + 2);
        // Clicking the image row must start the full-screen viewer with the same url.
        shadowOf(list).performItemClick(before + 1);
        Intent full = shadowOf(feedback).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(url, full.getStringExtra("extra_image_url"));
    }
}
