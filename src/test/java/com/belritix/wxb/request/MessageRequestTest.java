package com.belritix.wxb.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.model.CommentMessage;
import com.belritix.wxb.model.SystemMessage;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;

/** System messages, comments and the replies to them, through the app's requests. */
public class MessageRequestTest extends ApiTestBase {

    @Test
    public void systemMessagesAndAReplyToMyComment() {
        registerAndLogin("13900000041");
        Answer<ArrayList<SystemMessage>> system = new Answer<>();
        ArrayList<SystemMessage> messages = ok(new MessageListRequest(context(), 0, 20, system, system), system);
        assertTrue(new Gson().toJson(messages).contains("欢迎使用保吧"));

        Answer<Void> mine = new Answer<>();
        ok(new CommentSubmitRequest(context(), "2001", null, "屏幕碎了能赔吗", null, mine, mine), mine);
        String commentId = String.valueOf(server.state.comments.get(0).id);
        registerAndLogin("13900000042");
        Answer<Void> reply = new Answer<>();
        ok(new CommentSubmitRequest(context(), null, commentId, "能赔", null, reply, reply), reply);

        long uid = registerAndLogin("13900000041");
        Answer<ArrayList<CommentMessage>> atMe = new Answer<>();
        CommentMessage message = ok(new AtMeListRequest(context(), 0, 20, atMe, atMe), atMe).get(0);
        assertEquals("能赔", message.getContent());
        assertTrue(message.getTitle().endsWith("回复了您"));
        assertTrue(message.isUnread());
        assertEquals(uid, server.state.comments.get(1).uid);
    }
}
