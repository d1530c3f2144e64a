/* Stand-in for the notch library (no registry serves it): reads the display's cutout. */
package com.smarx.notchlib;

import android.app.Activity;
import android.view.DisplayCutout;

public class NotchScreenManager {
    private static final NotchScreenManager instance = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return instance;
    }

    public void getNotchInfo(Activity activity, INotchScreen.NotchScreenCallback callback) {
        INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
        DisplayCutout cutout = activity.getWindowManager().getDefaultDisplay().getCutout();
        if (cutout != null) {
            info.notchRects = cutout.getBoundingRects();
            info.hasNotch = !info.notchRects.isEmpty();
        }
        callback.onResult(info);
    }
}
