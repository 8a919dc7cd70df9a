package com.belritix.wxb.model;

/**
 * Runnable wrapper so that saving the config can be handed to a thread or handler.
 */
class SaveConfigRunnable implements Runnable {

    final ConfigManager target;

    SaveConfigRunnable(ConfigManager target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Runs save on whatever thread executes this runnable.
        target.save();
    }
}
