package com.dz.kingsdk;

import android.util.Log;

/**
 * Stand-in for the channel SDK's lifecycle entry: it logs the pause and resume it is told of.
 */
public class KingSDK {
    private static final String TAG = "KingSDK";
    private static final KingSDK instance = new KingSDK();

    public static KingSDK getInstance() {
        return instance;
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }
}
