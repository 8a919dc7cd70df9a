/*
 * Lets the user type a comment and optionally pick a picture, which is first copied into the cache
 * directory. Submitting checks that the text is not empty and shows the loading dialog. It then
 * either hands the path and text to SubmitCommentTask, or calls submitComment directly with no
 * uploaded URL. submitComment builds the request from the intent's product and reply ids and tags
 * it with this activity; onDestroy hides the dialog and cancels by that tag.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.request.CommentSubmitRequest;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.CommonUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Writes a comment on product "extra_iid", or a reply to comment "extra_reply_id". A picture, if
 * picked, is uploaded first (SubmitCommentTask) and sent with the comment. Sent, the result is
 * RESULT_OK.
 */
public class SubmitCommentActivity extends BaseActivity implements View.OnClickListener {

	boolean showSuccessDialog = true;
	private EditText commentEdit;
	private ImageView photoView;
	private String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_comment);
		commentEdit = (EditText) findViewById(R.id.edit_comment);
		photoView = (ImageView) findViewById(R.id.image_photo);
		findViewById(R.id.btn_add_photo).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add_photo) {
			// Opens any app that can pick an image; its answer arrives in onActivityResult.
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
			return;
		}
		String content = commentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			CommonUtils.showToast(context, "请输入评论内容");
			CommonUtils.highlightError(commentEdit);
			return;
		}
		showLoading();
		if (photoPath != null) {
			new SubmitCommentTask(this, context, photoPath, content).execute();
		} else {
			submitComment(content, null);
		}
	}

	/** The picked picture is copied to a file of the app, which the upload reads. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			// The file name is fixed, so each new pick overwrites the last copy and only one
			// picture is attached at a time.
			File file = new File(getCacheDir(), "comment_photo.jpg");
			try {
				FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), file);
				// Set only after the copy succeeds; if the copy fails, the earlier picture, if
				// any, stays selected.
				photoPath = file.getPath();
				photoView.setImageBitmap(BitmapFactory.decodeFile(photoPath));
				photoView.setVisibility(View.VISIBLE);
			} catch (IOException e) {
				CommonUtils.showToast(context, "图片读取失败");
			}
		}
	}

	/**
	 * uploadedUrl is null when no picture was picked. The extras are read here, at send time, and
	 * getStringExtra gives null for one the intent lacks.
	 */
	final void submitComment(String content, String uploadedUrl) {
		CommentSubmitRequest request = new CommentSubmitRequest(context, getIntent().getStringExtra("extra_iid"),
				getIntent().getStringExtra("extra_reply_id"), content, uploadedUrl,
				new SubmitCommentSuccessListener(this), new SubmitCommentErrorListener(this));
		request.setTag(this);
		MyApplication.getRequestQueue().add(request);
	}

	final void dismissProgress() {
		hideLoading();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity goes, so it is not left attached to a
		// finished window. Pending requests with this tag are then dropped.
		hideLoading();
		MyApplication.getRequestQueue().cancelAll(this);
		super.onDestroy();
	}
}
