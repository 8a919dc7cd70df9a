/*
 * Phone-change screen. One click handler serves both buttons. The SMS button checks the phone,
 * then starts the countdown on GetVerifySmsButton and sets the code callback. The confirm button
 * validates, shows loading and sends ModifyPhoneRequest. On success it updates the session,
 * notifies ConfigManager, posts the session on EventBus and closes; errors show the parsed
 * message. Requests are tagged with this activity and cancelled in onDestroy.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.request.ModifyPhoneRequest;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.KeyboardUtils;
import com.belritix.wxb.view.GetVerifySmsButton;

import de.greenrobot.event.EventBus;

public class ModifyPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    private Button submitButton;
    private GetVerifySmsButton getCodeButton;
    private EditText phoneInput;
    EditText codeInput;

    private RequestQueue requestQueue;

    private void requestVerifyCode() {
        String phone = phoneInput.getText().toString();

        // An invalid phone only shows a toast; no countdown starts and no callback is set.
        if (!CommonUtils.isValidPhone(phone)) {
            CommonUtils.showToast(this, "请输入正确的手机号");
        } else {
            getCodeButton.startCountdown(phone);
            // The callback is set right after the countdown starts, each time a valid phone is
            // submitted.
            getCodeButton.setVerifyCodeListener(new ModifyPhoneNumberCallback(this));

        }
    }


    /**
     * Checks phone validity first, then a non-empty SMS code. Each failure shows a toast and
     * stops. Then the server moves the account to the phone if the code is the one sent to it;
     * the session takes the phone (also as the key of its next login).
     */
    private void submit(){
        final String phone = phoneInput.getText().toString();
        if (!CommonUtils.isValidPhone(phone)) {
            CommonUtils.showToast(this, "请输入正确的手机号");
            return;
        }
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            CommonUtils.showToast(this, "请输入短信验证码");
            return;
        }
        // Both the success and the error callback call hideLoading, so the indicator is dismissed
        // whatever the outcome.
        showLoading();
        ModifyPhoneRequest request = new ModifyPhoneRequest(context, phone, code, new Response.Listener<Void>() {
            @Override
            public void onResponse(Void response) {
                hideLoading();
                UserInfo session = LoginManager.getInstance().getSession();
                session.setPhone(phone);
                session.setSecret(phone);
                // Notified after the session fields change.
                ConfigManager.getInstance().notifyConfigChanged();
                // Posting the session itself lets UserInfo subscribers on the EventBus pick up the
                // new phone.
                EventBus.getDefault().post(session);
                CommonUtils.showToast(context, "手机号修改成功");
                // The screen closes only on success; on error it stays open with the entered
                // values.
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                // The server's error is turned into a message by ErrorParser and shown as a toast.
                CommonUtils.showToast(context, ErrorParser.parse(error).getMessage());
            }
        });
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm: {
                submit();
                break;
            }

            case R.id.btn_get_sms_code: {
                requestVerifyCode();
                break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_phone_number);

        TextView textView = (TextView)findViewById(R.id.tv_title);
        textView.setText("修改手机号");

        requestQueue = MyApplication.getRequestQueue();

        getCodeButton = (GetVerifySmsButton) findViewById(R.id.btn_get_sms_code);
        phoneInput = (EditText)findViewById(R.id.et_phone);
        codeInput = (EditText)findViewById(R.id.et_code);
        submitButton = (Button)findViewById(R.id.btn_confirm);

        // The keyboard opens on the phone field, the first input the flow needs.
        KeyboardUtils.showKeyboard(context, phoneInput);
        // Both buttons share onClick, which dispatches by view id.
        getCodeButton.setOnClickListener(this);


        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the ModifyPhoneRequest if it is still pending, matching setTag(this) in submit.
        requestQueue.cancelAll(this);
        super.onDestroy();
    }


}
