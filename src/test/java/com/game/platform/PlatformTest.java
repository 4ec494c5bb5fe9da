/*
 * Checks each Platform entry point through the real launcher activity and reads the results back
 * from logs. The JS stub logs every script under Cocos2dxJS, KingPlatform logs pay and role data
 * through their toString, and KingSDK logs lifecycle calls. Shared state lives in statics:
 * Platform.isSdkInit, plus the KingPlatform singleton's paid flag and listener. start() and
 * unpay() reset that state around every test. Each log reader idles the main looper first, because
 * posted work runs only then.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.dz.kingsdk.platform.KingInitListener;
import com.dz.kingsdk.platform.KingPlatform;
import com.dz.kingsdk.verify.KingToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each job of the bridge, run from the launcher activity with the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    /**
     * Kept so a test can drive more lifecycle steps, such as pause and resume, on the same
     * activity instance.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void start() throws Exception {
        // Reset before the activity is built, because the flag is static and would otherwise carry
        // over from an earlier test.
        Platform.isSdkInit = false;
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dz.yzf");
        controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        idle();
        // Cleared after the start-up work has run, so each test sees only what its own calls log.
        ShadowLog.clear();
    }

    @After
    public void unpay() throws Exception {
        // paid sits on a singleton, so a test that sets it true would otherwise make later
        // recharges succeed.
        sdkField("paid").set(KingPlatform.getInstance(), false);
    }

    private static Field sdkField(String name) throws Exception {
        Field field = KingPlatform.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static KingInitListener listener() throws Exception {
        // This is the listener Platform gave KingPlatform.init, so calling it directly simulates
        // SDK callbacks without going through the stub.
        return (KingInitListener) sdkField("listener").get(KingPlatform.getInstance());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static boolean errorLogged() {
        // Only Log.ERROR entries count; info lines under the same tag, such as the account-switch
        // trace, do not.
        return ShadowLog.getLogsForTag("JNI_GameSdk").stream().anyMatch(item -> item.type == Log.ERROR);
    }

    private static List<String> js() {
        return logs("Cocos2dxJS");
    }

    private static String sdk() {
        // Joined into one string so a single contains() can search every logged object at once.
        return String.join("\n", logs("KingPlatform"));
    }

    @Test
    public void startStoresTheActivityAndInitsTheSdk() {
        assertSame(controller.get(), Platform.getGameActivity());
        assertEquals("com.dz.yzf.AppActivity", controller.get().getComponentName().getClassName());
        assertTrue(Platform.isSdkInit);
    }

    @Test
    public void pauseAndResumeReachTheSdk() {
        controller.pause().resume();
        // The order matters: the list must be exactly onPause then onResume.
        assertEquals(Arrays.asList("onPause", "onResume"), logs("KingSDK"));
    }

    @Test
    public void startupDataIsTheConfigJson() {
        assertEquals(PlatformConfig.app_data, Platform.getStartupData());
    }

    @Test
    public void initSdkAnswersOnceInitSucceeded() throws Exception {
        Platform.initSDK();
        assertEquals(Arrays.asList("cc.initBack('success')"), js());
        ShadowLog.clear();
        // With the flag cleared, initSDK must stay silent until the listener reports init. Two
        // identical status-1 reports must then give one initBack between them, not two.
        Platform.isSdkInit = false;
        Platform.initSDK();
        assertEquals(Arrays.asList(), js());
        listener().onInitResult(1, "");
        listener().onInitResult(1, "");
        assertEquals(Arrays.asList("cc.initBack('success')"), js());
    }

    @Test
    public void loginSendsUserAndToken() {
        Platform.login();
        List<String> js = js();
        assertEquals(1, js.size());
        // Expects success, then the stub's user id 10001, then a token free of | and quotes, all
        // in a single reply.
        assertTrue(js.get(0), js.get(0).matches("cc\\.loginBack\\('success\\|10001\\|[^|']+'\\)"));
    }

    @Test
    public void loginFailsOnStatusFiveAndIgnoresOthers() throws Exception {
        // Status 5 must produce one fail reply, while 6 must produce nothing.
        listener().onLoginResult(5, null);
        listener().onLoginResult(6, null);
        assertEquals(Arrays.asList("cc.loginBack('fail')"), js());
    }

    @Test
    public void logoutAnswersJs() {
        Platform.loginOut();
        assertEquals(Arrays.asList("cc.loginOutBack('success')"), js());
    }

    @Test
    public void rechargePaysInHundredthsAndUnpaidSendsNothing() {
        Platform.recharge("order1", "6", "Gems", "Hero", "12", "S1", "r1", "s1", "3", "p6");
        String sdk = sdk();
        // The trailing commas pin whole values. The price "6" must arrive as 600, in hundredths,
        // and 6000 would not match "price=600,".
        assertTrue(sdk, sdk.contains("price=600,") && sdk.contains("productDesc=Gems,") && sdk.contains("extend=order1,"));
        // The unpaid stub answers status 11, which must not reach JS at all.
        assertEquals(Arrays.asList(), js());
    }

    @Test
    public void paidRechargeAnswersJsAndFractionalPriceStartsNoPayment() throws Exception {
        sdkField("paid").set(KingPlatform.getInstance(), true);
        Platform.recharge("order1", "6", "Gems", "Hero", "12", "S1", "r1", "s1", "3", "p6");
        assertEquals(Arrays.asList("cc.rechargeBack('success')"), js());
        ShadowLog.clear();
        // "6.5" is not a whole number, so no pay call may be logged; an error under JNI_GameSdk is
        // expected instead.
        Platform.recharge("order2", "6.5", "Gems", "Hero", "12", "S1", "r1", "s1", "3", "p6");
        assertEquals("", sdk());
        assertTrue(errorLogged());
    }

    @Test
    public void roleDataMapsEachActionToItsDataType() {
        String[] actions = {"createSuccess", "loginSuccess", "levelUp", "startPay", "logout", "vipLevelUp"};
        // Parallel to actions: for example, levelUp must become dataType 4 and startPay dataType
        // 9.
        int[] types = {3, 0, 4, 9, 5, 8};
        for (int i = 0; i < actions.length; i++) {
            ShadowLog.clear();
            Platform.doSubmitUserInfo(actions[i], "r1", "S1", "Hero", "1700000000", "12", "100", "s1", "1", "3");
            String sdk = sdk();
            assertTrue(sdk, sdk.contains("dataType=" + types[i] + ","));
            assertTrue(sdk, sdk.contains("roleID=r1, roleName=Hero,") && sdk.contains("serverName=S1,"));
            // Only levelUp may set a non-zero roleLevelUpTime. The action is the failure message,
            // so a failing row names itself.
            assertEquals(actions[i], actions[i].equals("levelUp"), !sdk.contains("roleLevelUpTime=0,"));
        }
        assertTrue(logs("SDK Helper").contains("SDK Helper doSubmitUserInfo:gameRoleID:[r1]"));
    }

    @Test
    public void roleDataSubmitsNothingForUnknownActionOrBadNumber() {
        Platform.doSubmitUserInfo("dance", "r1", "S1", "Hero", "1700000000", "12", "100", "s1", "1", "3");
        // An unknown action, and "12.5" where a whole number is parsed, must each submit nothing
        // and log an error.
        Platform.doSubmitUserInfo("loginSuccess", "r1", "S1", "Hero", "1700000000", "12", "12.5", "s1", "1", "3");
        assertEquals("", sdk());
        assertTrue(errorLogged());
    }

    @Test
    public void exitGameExitsWithStatusZero() {
        final int[] status = {-1};
        // checkExit records the code and throws, so System.exit cannot end the test JVM. The empty
        // checkPermission lets the finally block remove the manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            Platform.exitGame();
            // Idling stays inside the try because the exit may happen in queued work, and the
            // manager must still be installed then.
            idle();
        } finally {
            // Removed in finally so later tests and the runner itself can exit normally.
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
    }

    @Test
    public void androidIdIsTheSecureSetting() {
        Settings.Secure.putString(controller.get().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", Platform.getAndroidId());
    }

    @Test
    public void jsCallEscapesTheValueAndSendsNullAsNull() {
        // For example, a\b'c, newline, d, carriage return, e must become 'a\\b\'c\nd\re' inside
        // cc.f(...).
        Platform.jsCall("f", "a\\b'c\nd\re");
        // A null value must arrive as the quoted text 'null', not as a JS null.
        Platform.jsCall("g", null);
        assertEquals(Arrays.asList("cc.f('a\\\\b\\'c\\nd\\re')", "cc.g('null')"), js());
    }

    @Test
    public void accountSwitchIsOnlyLogged() throws Exception {
        // A switch must only log the new user id under JNI_GameSdk and send nothing to JS.
        listener().onSwitchAccount(new KingToken("7", "t"));
        assertEquals(Arrays.asList(), js());
        assertEquals(Arrays.asList("switchAccount userId: 7"), logs("JNI_GameSdk"));
    }
}
