/*
 * One form serves both for creating and for editing an insured person record; the mode depends on
 * whether the launching intent carries an "extra_customer" parcelable. onCreate sets up the inputs
 * and button text for that mode. onClick checks name, ID card and phone in that order and stops at
 * the first failure. It then shows loading and queues either an add or a modify request on the
 * shared Volley queue. Each request is tagged with this activity so onDestroy can cancel any that
 * are still pending.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.request.AddInsuredPersonRequest;
import com.belritix.wxb.request.ModifyInsuredPersonRequest;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.CommonUtils;

public class AddOrModifyCustomerActivity extends BaseActivity implements OnClickListener
{
    private LinearLayout nameLayout, idLayout, phoneLayout;
    private EditText nameEdit, idEdit, phoneEdit;
    private Button submitButton;
    /**
     * Holds the record being edited; it is null when creating and is then never read.
     */
    com.belritix.wxb.model.InsuredPerson customer;
    /**
     * Recomputed in onCreate from the intent extra, so the initial true only holds until then.
     */
    private boolean isNewCustomer = true;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_customer);

        requestQueue = MyApplication.getRequestQueue();

        customer = getIntent().getParcelableExtra("extra_customer");
        // A missing extra selects add mode; a present one selects edit mode and fills the three
        // inputs below.
        isNewCustomer = customer == null;

        nameLayout = (LinearLayout) findViewById(R.id.input_layout_name);
        idLayout = (LinearLayout) findViewById(R.id.input_layout_id);
        phoneLayout = (LinearLayout) findViewById(R.id.input_layout_phone);

        nameEdit = (EditText) findViewById(R.id.input_name);
        idEdit = (EditText) findViewById(R.id.input_id);
        phoneEdit = (EditText) findViewById(R.id.input_phone);

        submitButton = (Button) findViewById(R.id.btn_submit);

        if (isNewCustomer)
        {
            ((TextView) findViewById(R.id.title_bar_title)).setText("新增联系人");
            submitButton.setText("增加");
        }
        else
        {
            ((TextView) findViewById(R.id.title_bar_title)).setText("修改联系人信息");
            nameEdit.setText(customer.getName());
            idEdit.setText(customer.getIdCard());
            phoneEdit.setText(customer.getPhone());
            submitButton.setText("保存");
        }
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy()
    {
        // Runs before cancelAll, because a cancelled Volley request delivers neither a response
        // nor an error, so no request callback would get to clear the loading state.
        hideLoading();
        // 取消request queue中的request
        requestQueue.cancelAll(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_submit:
            String name = nameEdit.getText().toString();
            String id = idEdit.getText().toString();
            String phone = phoneEdit.getText().toString();

            // Each failed check shows a toast, highlights its row and breaks out of the switch. So
            // only the first invalid field is reported, and no request is sent.
            if (TextUtils.isEmpty(name))
            {
                CommonUtils.showToast(context, "请输入被保人姓名");
                CommonUtils.highlightError(nameLayout);
                break;
            }
            if (TextUtils.isEmpty(id))
            {
                CommonUtils.showToast(context, "请输入身份证号码");
                CommonUtils.highlightError(idLayout);
                break;
            }
            else
            {
                // The ID card format is only checked once the field is non-empty; the phone number
                // below goes through the same two steps.
                if (!CommonUtils.isValidIdCard(id))
                {
                    CommonUtils.showToast(context, "请输入合法的身份证号");
                    CommonUtils.highlightError(idLayout);
                    break;
                }
            }
            if (TextUtils.isEmpty(phone))
            {
                CommonUtils.showToast(context, "请输入手机号");
                CommonUtils.highlightError(phoneLayout);
                break;
            }
            else
            {
                if (!CommonUtils.isValidPhone(phone))
                {
                    CommonUtils.showToast(context, "请输入正确的手机号");
                    CommonUtils.highlightError(phoneLayout);
                    break;
                }
            }
            // Loading is shown only after every check has passed.
            showLoading();
            if (isNewCustomer)
            {
                // Add and edit log separate analytics events.
                AnalyticsUtil.trackEvent(context, "25");
                AddInsuredPersonRequest request = new AddInsuredPersonRequest(context, name, id, phone, new CustomerSaveCallback(this, name, id, phone),
                        new CustomerErrorListener(this));
                // The tag is what lets cancelAll(this) in onDestroy find this request.
                request.setTag(this);
                requestQueue.add(request);
            }
            else
            {
                AnalyticsUtil.trackEvent(context, "26");
                // 修改联系人信息
                ModifyInsuredPersonRequest request = new ModifyInsuredPersonRequest(context, customer.getCustomerId(), name, id, phone,
                        new ModifyCustomerCallback(this, name, id, phone),
                        new ModifyCustomerErrorListener(this));
                request.setTag(this);
                requestQueue.add(request);
            }
            break;
        }
    }

}
