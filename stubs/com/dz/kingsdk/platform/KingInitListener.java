package com.dz.kingsdk.platform;

import com.dz.kingsdk.verify.KingToken;

/**
 * Stand-in for the channel SDK's callbacks, as the game implements them.
 */
public interface KingInitListener {
    void onInitResult(int status, String errDesc);

    void onResult(int status, String errDesc);

    void onLoginResult(int status, KingToken result);

    void onLogout();

    void onPayResult(int status, String msg);

    void onSwitchAccount(KingToken result);

    void onDestroy();
}
