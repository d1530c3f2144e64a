/* Stand-in for the SDK's crash catcher (no registry serves it): logs and uploads uncaught exceptions. */
package com.sdk.utils;

import android.util.Log;

public class ExceptionCatchUtils {
    private static boolean installed;

    public static synchronized void catchException() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                String stack = Log.getStackTraceString(error);
                MyLogUtils.e("ExceptionCatchUtils", stack);
                UploadLogUtils.upload(stack);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
