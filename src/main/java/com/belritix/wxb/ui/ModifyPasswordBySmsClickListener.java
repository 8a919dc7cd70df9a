/*
 * Opens RegisterByPhoneActivity in password-change mode. The extra_is_modify_password flag set to
 * true is the only difference from RegisterClickListener, which opens the same activity without
 * it.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.view.View;

class ModifyPasswordBySmsClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    ModifyPasswordBySmsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, RegisterByPhoneActivity.class);
        intent.putExtra("extra_is_modify_password", true);
        fragment.startActivity(intent);
    }
}
