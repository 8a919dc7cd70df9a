/*
 * Serves message lists and product comments on the shared State. cmt_submit puts each comment
 * first in State.comments. A reply to another user's comment also goes first in that user's
 * replies, which get_messages returns when msg_type is at.
 */
package stubserver;

import static stubserver.State.map;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.ApiException;

/**
 * Part of the backend stand-in: messages (system messages, and replies to the user's comments)
 * and product comments (submit, top comments, all comments). A reply to someone's comment
 * becomes an unread message of his.
 */
final class MessageApi {

    private MessageApi() {
    }

    static void register(StubServer server) {
        State state = server.state;

        // msg_type sys: the system messages; at: replies to the user's comments.
        server.route("/app/UserApi/get_messages", call -> {
            State.User user = state.auth(call);
            List<Object> all = new ArrayList<>("at".equals(call.param("msg_type")) ? user.replies : state.systemMessages);
            return map("list", InsuranceApi.page(all, call, 20));
        });

        server.route("/app/InsApi/cmt_submit", call -> {
            State.User user = state.auth(call);
            State.Comment comment = new State.Comment();
            comment.content = call.param("content");
            comment.picture = call.param("comment_pic");
            if (comment.content == null && comment.picture == null)
                throw new ApiException(120, "评论内容不能为空");
            State.Comment parent = null;
            if (call.param("reply_id") != null) {
                for (State.Comment each : state.comments)
                    if (String.valueOf(each.id).equals(call.param("reply_id")))
                        parent = each;
                if (parent == null)
                    throw new ApiException(121, "评论不存在");
            }
            comment.iid = parent != null ? parent.iid : call.required("iid");
            comment.id = state.newId();
            comment.uid = user.uid;
            comment.replyTo = parent == null ? 0 : parent.id;
            comment.time = System.currentTimeMillis() / 1000;
            state.comments.add(0, comment);
            if (parent != null && parent.uid != user.uid)
                state.users.get(parent.uid).replies.add(0, map("portrait_URL", user.portraitUrl,
                        "title", user.nickname + "回复了您", "content", comment.content, "create_T", comment.time, "unread", true,
                        "cmt_id", comment.id, "iid", comment.iid));
            return null;
        });

        server.route("/app/InsApi/get_top_comments", call -> comments(state, call.required("iid"), true, call));
        server.route("/app/InsApi/get_comments", call -> comments(state, call.required("iid"), false, call));
    }

    private static Object comments(State state, String iid, boolean top, StubServer.Call call) {
        List<Object> list = new ArrayList<>();
        for (State.Comment comment : state.comments)
            if (comment.iid.equals(iid) && (!top || comment.top)) {
                State.User user = state.users.get(comment.uid);
                list.add(map("cmt_id", comment.id, "cmt_user", map("nickname", user.nickname), "cmt_content", comment.content,
                        "comment_pic", comment.picture));
            }
        return map("list", top ? list : InsuranceApi.page(list, call, 20));
    }
}
