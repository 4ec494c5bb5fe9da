package com.dz.kingsdk.platform;

import android.app.Activity;
import android.util.Log;

import com.dz.kingsdk.PayParams;
import com.dz.kingsdk.UserExtraData;
import com.dz.kingsdk.verify.KingToken;

import java.util.UUID;

/**
 * Stand-in for the channel SDK's sign-in, billing and role-data service. It answers through the
 * listener that init gets: init succeeds, login signs in the stand-in's user with a fresh token,
 * and pay, a billing stand-in, answers unpaid.
 */
public class KingPlatform {
    private static final String TAG = "KingPlatform";
    private static final String USER_ID = "10001";
    private static final KingPlatform instance = new KingPlatform();
    private KingInitListener listener;
    private boolean paid = false;

    public static KingPlatform getInstance() {
        return instance;
    }

    public void init(Activity activity, KingInitListener listener) {
        this.listener = listener;
        listener.onInitResult(1, "");
    }

    public void login(Activity activity) {
        listener.onLoginResult(4, new KingToken(USER_ID, UUID.randomUUID().toString()));
    }

    public void logout() {
        listener.onLogout();
    }

    public void pay(Activity activity, PayParams params) {
        Log.i(TAG, "pay " + params);
        if (paid) {
            listener.onPayResult(10, "");
        } else {
            listener.onPayResult(11, "not paid");
        }
    }

    public void submitExtraData(UserExtraData data) {
        Log.i(TAG, "submitExtraData " + data);
    }

    public void exitSDK(KingExitListener exitListener) {
        exitListener.onGameExit();
    }
}
