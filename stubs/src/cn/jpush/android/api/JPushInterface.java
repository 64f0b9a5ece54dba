// Stand-in for the JPush push-service SDK: only remembers whether push is on; no network, no pushes.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean sPushOn;

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
        sPushOn = true;
    }

    public static void resumePush(Context context) {
        sPushOn = true;
    }
}
