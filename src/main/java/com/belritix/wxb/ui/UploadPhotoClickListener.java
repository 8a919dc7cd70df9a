package com.belritix.wxb.ui;

import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;

class UploadPhotoClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    UploadPhotoClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        UserInfo info = LoginManager.getInstance().getSession();
        File dcimDir = FileUtils.getDcimDir();
        File[] files = dcimDir.listFiles();
        // An empty or missing photo folder has nothing to upload.
        if (files == null || files.length == 0) {
            return;
        }
        File file = files[0];
        file.getAbsolutePath();
        params.put("uid", info.getUid());
        params.put("token", info.getToken());
        try
        {
            params.put("userfile", file);
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        httpClient.post("https://203.0.113.10/app/UploadPhotoApi", params, new UploadPhotoResponseHandler(this));
    }
}
