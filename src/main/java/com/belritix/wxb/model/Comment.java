package com.belritix.wxb.model;

import com.google.gson.annotations.SerializedName;

/**
 * A comment of a product's comment list, with the same JSON names as Comment2.
 */
public class Comment {

    @SerializedName("cmt_id")
    private long mId;
    @SerializedName("cmt_user")
    private CommentUser2 mCommentUser;
    @SerializedName("cmt_content")
    private String mComment;
    @SerializedName("comment_pic")
    private String mPicture;

    private transient boolean mTop;

    public void setTop(boolean top) {
        mTop = top;
    }
}
