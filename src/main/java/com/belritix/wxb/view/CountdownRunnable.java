/*
 * Performs one tick of a GetVerifySmsButton countdown. It decrements the button's counter, shows
 * the seconds left and reposts itself a second later, until the counter reaches zero and the
 * button is restored.
 */
package com.belritix.wxb.view;

class CountdownRunnable implements Runnable {

    final GetVerifySmsButton button;

    CountdownRunnable(GetVerifySmsButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.countdown--;
        // Starting from a countdown of 3, the ticks show 2s and then 1s, and at 0 the original
        // label returns and the button is enabled again.
        if (button.countdown > 0) {
            button.setText(String.format("%ds", button.countdown));
            button.handler.postDelayed(button.countdownRunnable, 1000);
        } else {
            button.setText(button.originalText);
            button.setEnabled(true);
        }
    }
}
