package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x JS engine: it logs each script it is given, so a run shows what JS
 * received.
 */
public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJS";

    /**
     * Cocos2d-x evaluates the script in its JS engine; this stub only logs it, so no JS runs.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
