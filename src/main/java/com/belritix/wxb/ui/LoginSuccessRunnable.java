package com.belritix.wxb.ui;

class LoginSuccessRunnable implements Runnable {


    final LoginCallback callback;

    @Override
    public void run() {
        // Continues with login2, using the callback's username and the fixed chat password.
        callback.fragment.login2(callback.username, "YOUR_CHAT_PASSWORD");
    }

    LoginSuccessRunnable(LoginCallback callback) {

        this.callback = callback;
    }

}
