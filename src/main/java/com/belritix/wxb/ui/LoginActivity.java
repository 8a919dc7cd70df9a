/*
 * Login screen. Phone and password go to LoginRequest. Quick login goes through WeixinLoginHelper.
 * Two links open RegisterByPhoneActivity, one for registration and one for recovering a password.
 * The last phone used is filled in, and the keyboard focuses whichever field is still needed. A
 * login-state listener is registered with LoginManager in onCreate and removed in onDestroy.
 * onDestroy also cancels the requests tagged with this activity and any quick login in progress.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.manager.LoginStateListener;
import com.belritix.wxb.model.AccountInfo;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.model.LoginState;
import com.belritix.wxb.request.LoginRequest;
import com.belritix.wxb.request.ResponseError;
import com.belritix.wxb.request.WeixinLoginHelper;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.KeyboardUtils;
import com.belritix.wxb.view.EditTextWithClear;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout phoneContainer;
    private EditTextWithClear phoneInput;
    private LinearLayout passwordContainer;
    private EditText passwordInput;
    private Button loginButton;
    private LinearLayout quickLoginLayout;
    private TextView registerText, findPasswordText;


    private RequestQueue requestQueue;
    private WeixinLoginHelper weixinLoginHelper;
    /**
     * Parcelable extra passed by the caller; null when no target was supplied.
     */
    Intent targetIntent;

    private LoginStateListener userStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Shared application queue; requests added here are tagged with this activity so onDestroy
        // can cancel exactly those.
        requestQueue = MyApplication.getRequestQueue();

        targetIntent = getIntent().getParcelableExtra("extra_login_target_intent");

        registerText = (TextView) findViewById(R.id.tv_register);
        findPasswordText = (TextView) findViewById(R.id.tv_find_password);

        registerText.setOnClickListener(this);
        findPasswordText.setOnClickListener(this);

        phoneContainer = (LinearLayout) findViewById(R.id.layout_phone);
        phoneInput = (EditTextWithClear) findViewById(R.id.et_login_phone);
        passwordContainer = (LinearLayout) findViewById(R.id.layout_password);
        passwordInput = (EditText) findViewById(R.id.et_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        quickLoginLayout = (LinearLayout) findViewById(R.id.layout_quick_login);

        loginButton.setOnClickListener(this);
        quickLoginLayout.setOnClickListener(this);

        String phone = ConfigManager.getInstance().getLastLoginPhone();
        // With a remembered phone only the password is missing, so the keyboard opens on the
        // password field; otherwise it opens on the phone field.
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
            KeyboardUtils.showKeyboard(context, passwordInput);
        } else {
            KeyboardUtils.showKeyboard(context, phoneInput);
        }

        //---- act like Enter is keyboard ok
        passwordInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // IME_NULL is the action id sent when Enter is pressed instead of an IME action
                // button, so Enter submits the form; other actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_NULL) {
                    login();
                    return true;
                }
                return false;
            }
        });

        // Monitor user login state
        userStateListener = new LoginResultListener(this);

        // Paired with removeLoginListener in onDestroy so the manager does not keep this listener
        // after the activity is gone.
        LoginManager.getInstance().addLoginListener(userStateListener);
    }

    @Override
    protected void onDestroy() {
        if (userStateListener != null) {
            LoginManager.getInstance().removeLoginListener(userStateListener);
        }

        // Matches request.setTag(this) in login, dropping any login response still pending.
        requestQueue.cancelAll(this);

        // Null until quick login has been tapped at least once.
        if (weixinLoginHelper != null)
            weixinLoginHelper.cancel();
        super.onDestroy();
    }

    /**
     * Requires a valid phone and a non-empty password, then posts the encoded password. The
     * success callback stores the session; the target intent is started only by the login-state
     * listener.
     */
    final void login() {
        // Tracked on every attempt, before validation, so rejected inputs are counted too.
        AnalyticsUtil.trackEvent(context, "32");
        final String phone = phoneInput.getText().toString();
        final String passwordOriginal = passwordInput.getText().toString();

        // Check
        if (!CommonUtils.isValidPhone(phone)) {
            CommonUtils.showToast(this, "请输入正确的手机号");
            CommonUtils.highlightError(phoneContainer);
            return;
        }

        if (TextUtils.isEmpty(passwordOriginal)) {
            CommonUtils.showToast(this, "请输入密码");
            CommonUtils.highlightError(passwordContainer);
            return;
        }

        // The digest, not the typed text, is sent and also handed to LoginSuccessListener together
        // with the phone.
        final String password = CommonUtils.digest(passwordOriginal);

        LoginRequest request = new LoginRequest(this, 1, phone, password,
                new LoginSuccessListener(this, phone, password), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(LoginActivity.class.getSimpleName(), error.toString());
                // parse can return null, for example when no server message is present; the
                // generic connection-error string is then shown.
                ResponseError responseError = ResponseError.parse(error);
                if (responseError != null) {
                    CommonUtils.showToast(LoginActivity.this, responseError);
                } else {
                    CommonUtils.showToast(LoginActivity.this, R.string.connect_error);
                }
            }
        }
        );
        request.setTag(this);
        requestQueue.add(request);
    }


    private void startQuickLogin() {
        // Kept in a field so onDestroy can cancel it. On success the returned account is logged in
        // (LoginTokenListener).
        weixinLoginHelper = new WeixinLoginHelper(this, new LoginTokenListener(this), new LoginErrorListener(this));
        weixinLoginHelper.login();
    }

    @Override
    public void onClick(View view) {
        // Register and find-password open the same activity and differ only in the boolean extra
        // extra_is_find_password.
        switch (view.getId()) {
            case R.id.btn_login:
                login(); //登陆
                break;
            case R.id.tv_register:
                Intent registerIntent = new Intent(this, RegisterByPhoneActivity.class);
                registerIntent.putExtra("extra_is_find_password", false);
                startActivity(registerIntent);
                break;
            case R.id.tv_find_password:
                Intent findPasswordIntent = new Intent(this, RegisterByPhoneActivity.class);
                findPasswordIntent.putExtra("extra_is_find_password", true);
                startActivity(findPasswordIntent);
                break;
            case R.id.layout_quick_login:
                startQuickLogin();
                break;
        }
    }
}
