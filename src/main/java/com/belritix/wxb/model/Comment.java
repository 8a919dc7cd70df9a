/*
 * Gson model of a product comment. mTop is transient, so Gson neither reads nor writes it, and it
 * stays false until setTop is called.
 */
package com.belritix.wxb.model;

import com.google.gson.annotations.SerializedName;

/**
 * A comment of a product's comment list, with the same JSON names as SimpleComment.
 */
public class Comment {

    @SerializedName("cmt_id")
    private long mId;
    @SerializedName("cmt_user")
    private CommentUser mCommentUser;
    @SerializedName("cmt_content")
    private String mComment;
    @SerializedName("comment_pic")
    private String mPicture;

    private transient boolean mTop;

    public void setTop(boolean top) {
        mTop = top;
    }

    public long getId() {
        return mId;
    }

    public CommentUser getCommentUser() {
        return mCommentUser;
    }

    public String getComment() {
        return mComment;
    }

    /**
     * Returned exactly as the JSON sent it; Gson leaves it null when the key is missing.
     */
    public String getPicture() {
        return mPicture;
    }

    public boolean isTop() {
        return mTop;
    }
}
