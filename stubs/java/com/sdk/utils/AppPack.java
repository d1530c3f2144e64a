/* Stand-in for the SDK's view helper (no registry serves it). */
package com.sdk.utils;

import android.widget.TextView;

public class AppPack {
    public static void patchTextViewLongClick(TextView textView) {
        textView.setLongClickable(false);
    }
}
