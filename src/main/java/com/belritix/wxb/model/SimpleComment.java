/*
 * Gson-mapped product comment pairing the commenter, a CommentUser with a nickname, and the
 * comment text; InsuranceProduct keeps a list of these.
 */
package com.belritix.wxb.model;

import com.google.gson.annotations.SerializedName;

public class SimpleComment {

    @SerializedName("cmt_user")
    private CommentUser mCommentUser;
    @SerializedName("cmt_content")
    private String mComment;

    public String getComment() {
        return mComment;
    }

    public  CommentUser getCommentUser() {
        return mCommentUser;
    }

}
