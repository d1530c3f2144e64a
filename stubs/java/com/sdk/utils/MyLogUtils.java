/* Stand-in for the SDK's log utility (no registry serves it): android.util.Log above a level. */
package com.sdk.utils;

import android.util.Log;

public class MyLogUtils {
    private static int logLevel = Log.VERBOSE;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void i(String tag, String msg) {
        if (logLevel <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }
}
