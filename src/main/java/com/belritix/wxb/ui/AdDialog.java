package com.belritix.wxb.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.belritix.wxb.R;
import com.belritix.wxb.model.NewUserGift;

public class AdDialog extends Dialog {

    private Button button;
    NewUserGift adInfo;
    Context context;

    public AdDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
    }

    public void setAdInfo(NewUserGift info) {
        adInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        if (adInfo.getGiftId() == 1) {
            setContentView(R.layout.dialog_ad_card);
        } else {
            setContentView(R.layout.dialog_ad);
        }
        button = (Button) findViewById(R.id.dialog_btn);
        button.setOnClickListener(new AdDialogClickListener(this));
        setOnDismissListener(new AdDialogDismissListener(this));
    }
}
