/*
 * Runs one scripted session against the launcher activity under Robolectric and prints what
 * happened, with no assertions. The activity class comes from the package's launch intent, so it
 * follows whatever the manifest names as launcher. The Platform entry points are then called in
 * the order a game would use them: init, login, role data, a recharge, logout. Work posted to the
 * main looper runs only when the looper is idled, so the logs are read after that step.
 */
package com.dz.yzf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.game.platform.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example: starts the game from its launch intent and plays the JS game's part,
 * printing what comes back to JS and what the SDK stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next line then fails on getComponent.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dz.yzf");
        // setup() drives create, start, postCreate, resume and visible, so Platform.initPlatform
        // and Platform.onResume have both run before the calls below.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        System.out.println("getStartupData: " + Platform.getStartupData());
        Platform.initSDK();
        Platform.login();
        Platform.doSubmitUserInfo("loginSuccess", "r1", "S1", "Hero", "1700000000", "12", "100", "s1", "1", "3");
        Platform.recharge("order1", "6", "Gems", "Hero", "12", "S1", "r1", "s1", "3", "p6");
        Platform.loginOut();
        System.out.println("getAndroidId: " + Platform.getAndroidId());
        // Drains queued runnables, including those posted by the stub runOnGLThread, so their log
        // lines exist before the loop reads them.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // "King" matches both KingSDK and KingPlatform, so lifecycle, pay and role-data lines
            // all print beside the JS scripts.
            if (item.tag.startsWith("Cocos2dxJS") || item.tag.startsWith("King")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
