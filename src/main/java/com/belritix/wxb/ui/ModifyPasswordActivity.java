/*
 * Password-change screen. onCreate sets the title, binds the old, new and confirm password fields
 * and hands the submit click to ModifyPasswordClickListener, which receives this activity.
 * onDestroy hides any loading indicator and cancels requests tagged with this activity.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.ui.base.BaseActivity;

public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Package-visible, as are the three input fields, so same-package code such as the click
     * listener can reach them.
     */
    RequestQueue requestQueue;

    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_password);


        TextView textView = (TextView)findViewById(R.id.tv_title);
        textView.setText("修改登录密码");

        requestQueue = MyApplication.getRequestQueue();

        oldPasswordInput = (EditText)findViewById(R.id.et_old_password);
        newPasswordInput = (EditText)findViewById(R.id.et_new_password);
        confirmPasswordInput = (EditText)findViewById(R.id.et_confirm_password);
        submitButton = (Button)findViewById(R.id.btn_submit);

        submitButton.setOnClickListener(new ModifyPasswordClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading indicator left by a pending submit before its request is
        // cancelled.
        hideLoading();
        requestQueue.cancelAll(this);
        super.onDestroy();
    }
}
