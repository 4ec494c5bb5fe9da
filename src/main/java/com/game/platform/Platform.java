/*
 * Bridges the Cocos2d-x game's JavaScript to the King SDK. JS calls the static methods here, which
 * queue SDK work on the UI or GL thread, and SDK results return to JS through jsCall as calls of
 * cc.<name>('<value>'). initPlatform must run first: it stores the activity that most other
 * methods dereference, and it registers the one listener that receives init, login, logout and pay
 * results. initPlatform's init callback and initSDK share isSdkInit and initBackPending under the
 * Platform.class lock, so JS gets initBack whichever side finishes first. Exceptions thrown inside
 * each queued task are caught and logged rather than reaching the caller.
 */
package com.game.platform;

import android.provider.Settings;
import android.util.Log;

import com.dz.kingsdk.KingSDK;
import com.dz.kingsdk.PayParams;
import com.dz.kingsdk.UserExtraData;
import com.dz.kingsdk.platform.KingExitListener;
import com.dz.kingsdk.platform.KingInitListener;
import com.dz.kingsdk.platform.KingPlatform;
import com.dz.kingsdk.verify.KingToken;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Platform {
    /**
     * Set only by initPlatform and null until then, so any method that dereferences it before
     * initPlatform throws NullPointerException on the calling thread.
     */
    private static Cocos2dxActivity _gameActivity = null;
    /**
     * Becomes true only on init status 1, and is read and written under the Platform.class lock
     * together with initBackPending.
     */
    public static Boolean isSdkInit = false;
    /**
     * Set when JS asks for initBack before init has succeeded, so that the init result sends it.
     */
    private static boolean initBackPending = false;
    private static final String TAG = "JNI_GameSdk";

    /**
     * Runs on the UI thread. balance and gender must parse as int and roleCreateTime as long;
     * otherwise the whole submission is dropped and only the exception is logged. The action is
     * mapped in two steps, first to an index and then to the SDK data type; for example,
     * "loginSuccess" gives index 1 and then SDK type 0.
     */
    public static void doSubmitUserInfo(final String action, final String gameRoleID, final String serverName, final String gameRoleName, final String roleCreateTime, final String gameRoleLevel, final String balance, final String serverId, final String gender, final String vip) {
        Log.v("SDK Helper", "SDK Helper doSubmitUserInfo:action:[" + action + "]");
        Log.v("SDK Helper", "SDK Helper doSubmitUserInfo:gameRoleID:[" + gameRoleID + "]");
        Log.v("SDK Helper", "SDK Helper doSubmitUserInfo:serverName:[" + serverName + "]");
        Log.v("SDK Helper", "SDK Helper doSubmitUserInfo:gameRoleName:[" + gameRoleName + "]");
        Log.v("SDK Helper", "SDK Helper doSubmitUserInfo:roleCreateTime:[" + roleCreateTime + "]");
        Log.v("SDK Helper", "SDK Helper doSubmitUserInfo:gameRoleLevel:[" + gameRoleLevel + "]");
        Log.v("SDK Helper", "SDK Helper doSubmitUserInfo:balance:[" + balance + "]");
        Log.v("SDK Helper", "SDK Helper doSubmitUserInfo:serverId:[" + serverId + "]");
        Log.v("SDK Helper", "SDK Helper doSubmitUserInfo:gender:[" + gender + "]");
        Log.v("SDK Helper", "SDK Helper doSubmitUserInfo:vip:[" + vip + "]");
        Log.v(TAG, "sdk doSubmitUserInfo");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int datatype;
                try {
                    UserExtraData data = new UserExtraData();
                    data.setMoneyNum(Integer.parseInt(balance));
                    data.setServerName(serverName);
                    data.setServerID(serverId);
                    data.setRoleName(gameRoleName);
                    data.setRoleID(gameRoleID);
                    data.setRoleLevel(gameRoleLevel);
                    data.setRoleGender(Integer.parseInt(gender));
                    data.setVip(vip);
                    data.setRoleCreateTime(Long.parseLong(roleCreateTime));
                    // Map the game's action name to the SDK data type; unknown actions are not submitted
                    // A null action throws NullPointerException here, which the catch below logs.
                    // Each hash case also checks equals, so a string whose hash collides with a
                    // case still gets -1.
                    switch (action.hashCode()) {
                        case -1097329270:
                            if (action.equals("logout")) {
                                datatype = 4;
                                break;
                            }
                            datatype = -1;
                            break;
                        case 69784895:
                            if (action.equals("levelUp")) {
                                datatype = 2;
                                break;
                            }
                            datatype = -1;
                            break;
                        case 379347815:
                            if (action.equals("createSuccess")) {
                                datatype = 0;
                                break;
                            }
                            datatype = -1;
                            break;
                        case 1137752674:
                            if (action.equals("vipLevelUp")) {
                                datatype = 5;
                                break;
                            }
                            datatype = -1;
                            break;
                        case 1316782310:
                            if (action.equals("startPay")) {
                                datatype = 3;
                                break;
                            }
                            datatype = -1;
                            break;
                        case 2120773722:
                            if (action.equals("loginSuccess")) {
                                datatype = 1;
                                break;
                            }
                            datatype = -1;
                            break;
                        default:
                            datatype = -1;
                            break;
                    }
                    // Index to SDK type: 0→3, 1→0, 2→4 plus a level-up time, 3→9, 4→5, 5→8. Index
                    // -1 matches no case and sets no type, and the check below then skips the
                    // submit.
                    switch (datatype) {
                        case 0:
                            data.setDataType(3);
                            break;
                        case 1:
                            data.setDataType(0);
                            break;
                        case 2:
                            data.setDataType(4);
                            // Only levelUp stamps a time, and it is taken when the UI task runs
                            // rather than when JS made the call.
                            data.setRoleLevelUpTime(System.currentTimeMillis());
                            break;
                        case 3:
                            data.setDataType(9);
                            break;
                        case 4:
                            data.setDataType(5);
                            break;
                        case 5:
                            data.setDataType(8);
                            break;
                    }
                    if (datatype != -1) {
                        Log.v("SDK Helper", "SDK Helper doSubmitUserInfo:action:[" + action + "]");
                        KingPlatform.getInstance().submitExtraData(data);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.e(Platform.TAG, exception.getMessage(), exception);
                }
            }
        });
    }

    /**
     * Whether the game exits is left to the SDK. Only its onGameExit callback sends exitGameBack
     * and ends the process, so if that callback never comes, JS receives nothing and the game
     * keeps running.
     */
    public static void exitGame() {
        _gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    KingPlatform.getInstance().exitSDK(new KingExitListener() {
                        @Override
                        public void onGameExit() {
                            Log.i(Platform.TAG, "exit game.");
                            Platform.jsCall("exitGameBack", "success");
                            System.exit(0);
                            Platform._gameActivity.finish();
                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.e(Platform.TAG, exception.getMessage(), exception);
                }
            }
        });
    }

    /**
     * Reads the Settings.Secure ANDROID_ID through the activity's content resolver, synchronously
     * on the caller's thread.
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(_gameActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Cocos2dxActivity getGameActivity() {
        return _gameActivity;
    }

    /**
     * Returns the JSON string from PlatformConfig without touching the activity, so it works even
     * before initPlatform.
     */
    public static String getStartupData() {
        Log.v(TAG, "sdk getStartupData");
        return PlatformConfig.app_data;
    }

    /**
     * Stores the activity and queues SDK init on the GL thread. The listener given here is the
     * only path by which init, login, logout and pay results reach JS, so its status switches
     * decide what JS sees.
     */
    public static void initPlatform(Cocos2dxActivity cocos2dxActivity) {
        _gameActivity = cocos2dxActivity;
        _gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    KingPlatform.getInstance().init(Platform._gameActivity, new KingInitListener() {
                        @Override
                        public void onInitResult(int status, String errDesc) {
                            switch (status) {
                                case 1:
                                    Log.i(Platform.TAG, "init success.");
                                    // The lock pairs with initSDK. If JS asked first, the pending
                                    // flag is consumed and initBack is sent once here; if JS asks
                                    // later, initSDK sees isSdkInit and answers itself.
                                    synchronized (Platform.class) {
                                        Platform.isSdkInit = true;
                                        if (Platform.initBackPending) {
                                            Platform.initBackPending = false;
                                            Platform.jsCall("initBack", "success");
                                        }
                                    }
                                    return;
                                // A failed init leaves isSdkInit false and any pending initBack
                                // unanswered, and JS gets no failure call.
                                case 2:
                                    Log.e(Platform.TAG, "init failed.");
                                    return;
                                default:
                                    return;
                            }
                        }

                        @Override
                        public void onResult(int status, String errDesc) {
                        }

                        @Override
                        public void onLoginResult(int status, KingToken result) {
                            // Status 4 sends "success|<userId>|<token>", status 5 sends "fail",
                            // and any other status sends nothing.
                            switch (status) {
                                case 4:
                                    Log.i(Platform.TAG, "Login success, userId: " + result.getUserID());
                                    Platform.jsCall("loginBack", "success|" + result.getUserID() + "|" + result.getToken());
                                    return;
                                case 5:
                                    Platform.jsCall("loginBack", "fail");
                                    return;
                                default:
                                    return;
                            }
                        }

                        @Override
                        public void onLogout() {
                            Log.i(Platform.TAG, "logout success.");
                            Platform.jsCall("loginOutBack", "success");
                        }

                        @Override
                        public void onPayResult(int status, String msg) {
                            // Only status 10 reaches JS, as rechargeBack with "success". Statuses
                            // 11 and 33 are only logged, so JS hears nothing on those outcomes.
                            switch (status) {
                                case 10:
                                    Log.i(Platform.TAG, "pay success.");
                                    Platform.jsCall("rechargeBack", "success");
                                    return;
                                case 11:
                                    Log.i(Platform.TAG, "pay failed. reason:" + msg);
                                    return;
                                case 33:
                                    Log.i(Platform.TAG, "pay cancel.");
                                    return;
                                default:
                                    return;
                            }
                        }

                        // Account switches are only logged; JS is not told about the new user.
                        @Override
                        public void onSwitchAccount(KingToken result) {
                            Log.i(Platform.TAG, "switchAccount userId: " + result.getUserID());
                        }

                        @Override
                        public void onDestroy() {
                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.e(Platform.TAG, exception.getMessage(), exception);
                }
            }
        });
    }

    /**
     * Asks for initBack. Several calls made before init succeeds all set the same flag, so they
     * collapse into a single initBack on success, while each call made after success is answered
     * once.
     */
    public static void initSDK() {
        Log.v(TAG, "sdk init");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If init has not succeeded yet, initBack is sent when it does.
                    synchronized (Platform.class) {
                        if (Platform.isSdkInit) {
                            Platform.jsCall("initBack", "success");
                            Log.d(Platform.TAG, "init success back.");
                        } else {
                            Platform.initBackPending = true;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.e(Platform.TAG, exception.getMessage(), exception);
                }
            }
        });
    }

    /**
     * Queues the call on the GL thread, so JS receives it asynchronously. func is inserted into
     * the script as is and must be a plain function name under cc.
     */
    public static void jsCall(final String func, final String value) {
        Log.v(TAG, "sdk jsCall");
        _gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Escape the value so it stays inside the single-quoted JS string literal
                    String escaped = value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r");
                    // Backslashes are doubled before quotes and line breaks are escaped, so the
                    // backslashes added later are not doubled again; for example, a'b becomes
                    // cc.loginBack('a\'b'). A null value is concatenated as the text null, giving
                    // cc.func('null').
                    Cocos2dxJavascriptJavaBridge.evalString("cc." + func + "('" + escaped + "')");
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.e(Platform.TAG, exception.getMessage(), exception);
                }
            }
        });
    }

    /**
     * Only starts the SDK login; the outcome arrives later through onLoginResult as loginBack.
     */
    public static void login() {
        Log.v(TAG, "sdk login");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    KingPlatform.getInstance().login(Platform._gameActivity);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.e(Platform.TAG, exception.getMessage(), exception);
                }
            }
        });
    }

    /**
     * The result arrives later through the listener's onLogout as loginOutBack.
     */
    public static void loginOut() {
        Log.v(TAG, "sdk loginOut");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    KingPlatform.getInstance().logout();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.e(Platform.TAG, exception.getMessage(), exception);
                }
            }
        });
    }

    /**
     * Unlike the other calls, this and onResume forward directly on the caller's thread, with no
     * try/catch and no need for initPlatform.
     */
    public static void onPause() {
        KingSDK.getInstance().onPause();
    }

    public static void onResume() {
        KingSDK.getInstance().onResume();
    }

    /**
     * Runs on the UI thread. price and roleLevel must parse as int, or nothing is paid and only
     * the exception is logged. price is multiplied by 100, so "6" becomes 600, and any price above
     * 21474836 overflows int silently. orderId travels as the extend field, productName fills both
     * name and description, and the result arrives through onPayResult.
     */
    public static void recharge(final String orderId, final String price, final String productName, final String roleName, final String roleLevel, final String serverName, final String roleId, final String serverId, final String vip, final String productId) {
        Log.v(TAG, "sdk recharge:[" + orderId + "][" + price + "][" + productName + "][" + roleName + "][" + roleLevel + "][" + serverName + "]");
        Log.v(TAG, "sdk recharge productId:[" + productId + "]");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PayParams payParams = new PayParams();
                    payParams.setPrice(Integer.parseInt(price) * 100);
                    payParams.setRoleId(roleId);
                    payParams.setRoleLevel(Integer.parseInt(roleLevel));
                    payParams.setRoleName(roleName);
                    payParams.setServerId(serverId);
                    payParams.setServerName(serverName);
                    payParams.setVip(vip);
                    payParams.setProductId(productId);
                    payParams.setProductName(productName);
                    payParams.setProductDesc(productName);
                    payParams.setExtend(orderId);
                    KingPlatform.getInstance().pay(Platform._gameActivity, payParams);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.e(Platform.TAG, exception.getMessage(), exception);
                }
            }
        });
    }
}
