// Stand-in for the customer-service chat SDK: its logger, writing to the Android log.
package com.hyphenate.helpdesk.util;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
