package com.belritix.wxb.model;

import com.google.gson.annotations.SerializedName;

/**
 * A reply to one of the user's comments (get_messages, msg_type=at).
 */
public class CommentMessage {

    @SerializedName("portrait_URL")
    private String mAvatarUrl;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("content")
    private String mContent;
    @SerializedName("create_T")
    private long mCreateTime;
    @SerializedName("unread")
    private boolean mUnread;
    /** The reply itself (a comment of product iid): answering it replies to it. */
    @SerializedName("cmt_id")
    private long mCommentId;
    @SerializedName("iid")
    private String mIid;

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    /**
     * Unix seconds.
     */
    public long getCreateTime() {
        return mCreateTime;
    }

    public boolean isUnread() {
        return mUnread;
    }

    public long getCommentId() {
        return mCommentId;
    }

    public String getIid() {
        return mIid;
    }
}
