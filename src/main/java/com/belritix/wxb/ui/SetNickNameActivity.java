/*
 * Shows the session's current nickname, and on save trims and checks the input, then sends it in a
 * request tagged with this activity. Only when the server answers does the nickname go into the
 * session and the screen close. An error shows the parsed message and keeps the input for another
 * try. onDestroy cancels by the same tag, so no callback reaches a destroyed screen.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.request.SetProfileRequest;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.CommonUtils;

import de.greenrobot.event.EventBus;

/**
 * Sets the nickname: saved on the server, then in the session, which is posted to the screens
 * that show it.
 */
public class SetNickNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText nickNameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this comes before the
        // base onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nickname);
        nickNameInput = (EditText) findViewById(R.id.et_nickname);
        nickNameInput.setText(LoginManager.getInstance().getSession().getNickName());
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Drops every queued request tagged with this activity (the tag is set in onClick), so
        // their listeners are not called after the activity is gone.
        MyApplication.getRequestQueue().cancelAll(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so a name of only spaces counts as empty and is rejected below.
        final String nickName = nickNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            CommonUtils.showToast(this, "请输入昵称");
            CommonUtils.highlightError(nickNameInput);
            return;
        }
        showLoading();
        // sex 1 is not sent: only the nickname changes.
        SetProfileRequest request = new SetProfileRequest(this, null, null, nickName, null, null, 0L, 1, null,
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void response) {
                        hideLoading();
                        // The session changes only after the server accepts. Posting the same
                        // session object lets subscribers redraw the new nickname.
                        UserInfo session = LoginManager.getInstance().getSession();
                        session.setNickName(nickName);
                        EventBus.getDefault().post(session);
                        CommonUtils.showToast(context, "昵称已修改");
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        CommonUtils.showToast(context, ErrorParser.parse(error).getMessage());
                    }
                });
        request.setTag(this);
        MyApplication.getRequestQueue().add(request);
    }
}
