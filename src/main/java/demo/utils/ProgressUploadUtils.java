/*
 * Writes a load-step line, such as "loadStep oncreate 1", to the info log and hands the same text
 * to the log uploader.
 */
package demo.utils;

import com.sdk.utils.MyLogUtils;
import com.sdk.utils.UploadLogUtils;

public class ProgressUploadUtils {
    private static final String TAG = "ProgressUploadUtils";

    public static void upload(String step, int value) {
        String text = "loadStep " + step + " " + value;
        MyLogUtils.i(TAG, text);
        UploadLogUtils.upload(text);
    }
}
