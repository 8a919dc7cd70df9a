/*
 * Holds the bank card binding form: holder name, card number and bank name, plus a tip rendered
 * from an HTML string resource. onCreateView inflates the tab content straight away, and
 * onViewInflated binds the fields. Tapping the bank row opens a bank picker dialog; its selection
 * goes to a listener that receives both this fragment and the dialog. The submit button has its
 * own listener, which receives this fragment. Pending requests tagged with the fragment are
 * cancelled in onDestroyView.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.ui.base.BaseTabFragment;

public class BindBankCardFragment extends BaseTabFragment implements OnClickListener
{
    EditText ownerNameEdit;
    EditText cardNumberEdit;
    private LinearLayout bankLayout;
    EditText bankNameEdit;
    private Button submitButton;
    private TextView tipText;

    public BindBankCardFragment()
    {
        super(R.layout.fragment_bind_bank_card);
    }

    private LoginManager accountManager;
    RequestQueue requestQueue;

    /** A layout's fragment is never told it is visible, so its content inflates at once. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((ViewStub) view.findViewById(R.id.stub_tab_content)).inflate();
        return view;
    }

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState)
    {
        requestQueue = MyApplication.getRequestQueue();
        accountManager = LoginManager.getInstance();

        ownerNameEdit = (EditText) view.findViewById(R.id.edit_owner);
        cardNumberEdit = (EditText) view.findViewById(R.id.edit_bank_number);
        bankLayout = (LinearLayout) view.findViewById(R.id.layout_title_bank);
        bankLayout.setOnClickListener(this);
        bankNameEdit = (EditText) view.findViewById(R.id.edit_phone_number);

        tipText = (TextView) view.findViewById(R.id.edit_bank_card_tip);
        // Html.fromHtml turns the resource's markup into styled text for the tip.
        tipText.setText(Html.fromHtml(getString(R.string.bind_bank_card_tip)));

        submitButton = (Button) view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new BindBankCardSubmitListener(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.layout_title_bank:
            // A new dialog is built on every tap instead of being kept.
            BankSelectDialog bankSelectDialog = new BankSelectDialog(context);
            bankSelectDialog.setBankCardSelectListener(new BankCardSelectListener(this, bankSelectDialog));
            bankSelectDialog.show();

            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroyView()
    {
        // The queue is null if onViewInflated never ran, and the cancel is skipped in that case.
        if (requestQueue != null)
        {
            requestQueue.cancelAll(this);
        }
        super.onDestroyView();
    }
}
