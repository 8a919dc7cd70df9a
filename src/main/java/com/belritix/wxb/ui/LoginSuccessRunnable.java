package com.belritix.wxb.ui;

class LoginSuccessRunnable implements Runnable {


    final LoginCallback callback;

    @Override
    public void run() {
        // Continues with loginChat, using the callback's username and the fixed chat password.
        callback.fragment.loginChat(callback.username, "YOUR_CHAT_PASSWORD");
    }

    LoginSuccessRunnable(LoginCallback callback) {

        this.callback = callback;
    }

}
