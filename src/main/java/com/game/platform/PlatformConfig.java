/*
 * Holds the fixed JSON startup configuration, a mutable public static string that
 * Platform.getStartupData returns to the game unchanged.
 */
package com.game.platform;

public class PlatformConfig {
    public static String app_data = "{\"pf\": \"qiangwannewyzf\", \"historyPrefix\": \"qiangwannewyzf\", \"pft\": \"qiangwannew\", \"apiPath1\": \"http://cdn-one.example/cgame/channel/qiangwan/andr_yzf.json\", \"apiPath2\": \"http://cdn-two.example/cgame/channel/qiangwan/andr_yzf.json\", \"apiPath3\": \"http://203.0.113.14/cgame/channel/qiangwan/andr_yzf.json\", \"apiPathNum\" : 3, \"login_by_sdk\" : true, \"DEBUG\": false}";
}
