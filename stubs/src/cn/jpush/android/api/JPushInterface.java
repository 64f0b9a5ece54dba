// Stand-in for the JPush push-service SDK: records its state in memory; no network, no pushes.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean sDebugMode;
    private static Context sContext;
    private static boolean sPushOn;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        sPushOn = true;
    }

    public static void resumePush(Context context) {
        sPushOn = true;
    }
}
