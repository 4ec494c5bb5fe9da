package com.dz.kingsdk.platform;

/**
 * Stand-in for the channel SDK's exit callback.
 */
public interface KingExitListener {
    void onGameExit();
}
