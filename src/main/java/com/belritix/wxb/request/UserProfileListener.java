/*
 * Copies a fetched UserProfile into the session's UserInfo and posts that same UserInfo on the
 * default EventBus. This is the only success path UserProfileRequest has, since it takes no caller
 * listener. With no session, it only logs under UserProfileRequest's TAG when debug is on.
 */
package com.belritix.wxb.request;

import android.util.Log;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;

class UserProfileListener implements Response.Listener<UserProfile> {

    @Override
    public void onResponse(UserProfile response) {
        UserInfo userInfo = LoginManager.getInstance().getSession();
        if (userInfo != null) {
            userInfo.setPhone(response.mPhone);
            userInfo.setRealName(response.mRealName);
            userInfo.setNickName(response.mNickName);
            userInfo.setHeadUrl(response.mHeadUrl);
            userInfo.setIdCard(response.mIdCard);
            userInfo.setBirthday(response.mBirthday);
            userInfo.setSex(response.mSex);
            userInfo.setAddress(response.mAddress);

            // Subscribers receive the UserInfo object itself, not the UserProfile.
            EventBus.getDefault().post(userInfo);

        } else {
            if (ServerConfig.isDebug)
                Log.e(UserProfileRequest.TAG, "userInfo is null");
        }
    }

}
