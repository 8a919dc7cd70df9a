/*
 * Fills the real name from the session, focuses the field chosen by the intent, and on save sends
 * all three trimmed values in one request tagged with this activity. Only a non-empty ID card
 * number is checked before sending. After the server accepts, only the non-empty values are copied
 * into the session, which is then posted so other screens refresh. A failure shows the parsed
 * error and keeps the inputs.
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
 * The other profile fields: real name, ID card number, address. extra_focus_item (1 for the
 * first) tells which field takes the focus. Empty fields are left as they are.
 */
public class SetUserProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order matters: index 0 is the real name, 1 the ID card and 2 the address, and onCreate and
     * onClick both rely on these positions.
     */
    private EditText[] inputs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_profile);
        inputs = new EditText[]{(EditText) findViewById(R.id.et_real_name),
                (EditText) findViewById(R.id.et_id_card), (EditText) findViewById(R.id.et_address)};
        // Only the real name is prefilled; the ID card and address fields start empty.
        inputs[0].setText(LoginManager.getInstance().getSession().getName());
        int focus = getIntent().getIntExtra("extra_focus_item", 1);
        // Clamps the 1-based extra to a valid index. 2 gives index 1, 5 gives min(3, 5) - 1 = 2,
        // and 0 or any negative value gives max(0, -1 or less) = 0.
        inputs[Math.max(0, Math.min(inputs.length, focus) - 1)].requestFocus();
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getRequestQueue().cancelAll(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        final String realName = inputs[0].getText().toString().trim();
        final String idCard = inputs[1].getText().toString().trim();
        final String address = inputs[2].getText().toString().trim();
        // An empty ID card number passes, so the field can be left blank. Anything typed must pass
        // isValidIdCard: 15 digits, or 18 characters with a matching check character.
        if (!TextUtils.isEmpty(idCard) && !CommonUtils.isValidIdCard(idCard)) {
            CommonUtils.showToast(this, "请输入正确的身份证号");
            CommonUtils.highlightError(inputs[1]);
            return;
        }
        showLoading();
        SetProfileRequest request = new SetProfileRequest(this, null, realName, null, null, idCard, 0L, 1, address,
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void response) {
                        hideLoading();
                        UserInfo session = LoginManager.getInstance().getSession();
                        // Empty strings were still sent in the request, but the session keeps its
                        // old values for them.
                        if (!TextUtils.isEmpty(realName)) {
                            session.setRealName(realName);
                        }
                        if (!TextUtils.isEmpty(idCard)) {
                            session.setIdCard(idCard);
                        }
                        if (!TextUtils.isEmpty(address)) {
                            session.setAddress(address);
                        }
                        EventBus.getDefault().post(session);
                        CommonUtils.showToast(context, "个人信息已保存");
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
