/*
 * One form serves registration, find-password and modify-password. onCreate only retitles the form
 * and, for modify, prefills the session's phone, and the submit path is the same for all three.
 * The code button and the submit button share one onClick that validates the phone first, then
 * either starts the SMS countdown or submits. The SMS button reports the code it reads through
 * onResult. Each request is tagged with this activity, so onDestroy cancels any that are still
 * pending.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.request.RegisterRequest;
import com.belritix.wxb.request.TokenResult;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.view.GetVerifySmsButton;
import com.belritix.wxb.view.StringCallback;

/**
 * Register by phone and SMS code; with extra_is_find_password or extra_is_modify_password the
 * same form sets a new password for the phone's account. The server registers a new phone, or
 * logs in an existing one and sets its password; either way the session starts here.
 */
public class RegisterByPhoneActivity extends BaseActivity implements View.OnClickListener, StringCallback {

    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private GetVerifySmsButton getCodeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_by_phone);

        phoneInput = (EditText) findViewById(R.id.et_phone);
        codeInput = (EditText) findViewById(R.id.et_code);
        passwordInput = (EditText) findViewById(R.id.et_password);
        getCodeButton = (GetVerifySmsButton) findViewById(R.id.btn_get_sms_code);
        Button submitButton = (Button) findViewById(R.id.btn_submit);

        // Modify is checked first, so if both extras are true the modify form wins.
        if (getIntent().getBooleanExtra("extra_is_modify_password", false)) {
            ((TextView) findViewById(R.id.tv_title)).setText("修改密码");
            // The phone comes from the logged-in session. The find-password form leaves the phone
            // for the user to type.
            phoneInput.setText(LoginManager.getInstance().getSession().getPhone());
            passwordInput.setHint("请输入新密码");
            submitButton.setText("确定");
        } else if (getIntent().getBooleanExtra("extra_is_find_password", false)) {
            ((TextView) findViewById(R.id.tv_title)).setText("找回密码");
            passwordInput.setHint("请输入新密码");
            submitButton.setText("确定");
        }

        // The button gets this activity twice: as its click listener, for the countdown, and as
        // the StringCallback that receives the SMS code.
        getCodeButton.setVerifyCodeListener(this);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // This cancels every request tagged with this activity, so no callback hides loading or
        // finishes an activity that is already destroyed.
        MyApplication.getRequestQueue().cancelAll(this);
        super.onDestroy();
    }

    /**
     * The code read from the SMS.
     */
    @Override
    public void onResult(String code) {
        codeInput.setText(code);
    }

    @Override
    public void onClick(View v) {
        // Both buttons pass this check, so an invalid number neither asks for an SMS nor submits.
        // For example, a blank field trims to "" and is rejected here.
        String phone = phoneInput.getText().toString().trim();
        if (!CommonUtils.isValidPhone(phone)) {
            CommonUtils.showToast(this, "请输入正确的手机号");
            CommonUtils.highlightError(phoneInput);
            return;
        }
        // Any other view arriving here is the submit button, the only other view given this
        // listener.
        if (v.getId() == R.id.btn_get_sms_code) {
            getCodeButton.startCountdown(phone);
        } else {
            submit(phone);
        }
    }

    private void submit(final String phone) {
        String code = codeInput.getText().toString().trim();
        // The code is trimmed, so a code of only spaces becomes empty and is rejected.
        if (TextUtils.isEmpty(code)) {
            CommonUtils.showToast(this, "请输入短信验证码");
            CommonUtils.highlightError(codeInput);
            return;
        }
        String passwordOriginal = passwordInput.getText().toString();
        // The password is not trimmed, so "  " passes this check. Only a truly empty field is
        // rejected.
        if (TextUtils.isEmpty(passwordOriginal)) {
            CommonUtils.showToast(this, "请输入密码");
            CommonUtils.highlightError(passwordInput);
            return;
        }
        // Stored and sent as LoginActivity does, so that a later login with it matches.
        final String password = CommonUtils.digest(passwordOriginal);
        showLoading();
        RegisterRequest request = new RegisterRequest(this, phone, code, password, null,
                new Response.Listener<TokenResult>() {
                    @Override
                    public void onResponse(TokenResult result) {
                        hideLoading();
                        // The session keeps the digested password, not the typed one, together
                        // with the server's uid and token and the phone as validated.
                        LoginManager.getInstance().updateLogin(result.getUid(), phone, password, result.getToken());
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
