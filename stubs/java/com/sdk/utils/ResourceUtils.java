/* Stand-in for the SDK's resource utility (no registry serves it): keeps the context and the flag. */
package com.sdk.utils;

import android.content.Context;

public class ResourceUtils {
    private static Context context;
    private static boolean flag;

    public static void init(Context ctx, boolean value) {
        context = ctx;
        flag = value;
    }
}
