/*
 * Hands Platform this activity in onCreate and relays each resume and pause to it. Every call
 * comes after the Cocos2dxActivity superclass step, so the bridge only sees an activity that has
 * already run its base lifecycle work.
 */
package com.dz.yzf;

import android.os.Bundle;

import com.game.platform.Platform;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: it hands itself to the platform bridge and passes on its
 * lifecycle.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Platform.initPlatform(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Platform.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Platform.onPause();
    }
}
