package com.belritix.wxb.ui;

import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.manager.LoginManager;

import de.greenrobot.event.EventBus;

class UserProfileSaveListener implements com.android.volley.Response.Listener<Void> {

    final UserProfileActivity activity;
    final String avatarUrl;

    UserProfileSaveListener(UserProfileActivity activity, String avatarUrl) {
        this.activity = activity;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onResponse(Void response) {
        UserInfo userInfo = LoginManager.getInstance().getSession();
        // Without a session, nothing is updated or posted. Otherwise the cached UserInfo gets the
        // new avatar and is posted on EventBus to its subscribers.
        if (userInfo != null) {
            userInfo.setHeadUrl(avatarUrl);
            EventBus.getDefault().post(userInfo);
        }
    }
}
