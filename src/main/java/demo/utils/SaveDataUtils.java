/*
 * Holds the app's private "saveData" preferences store; preferences stays null until setup has run
 * with a context.
 */
package demo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveDataUtils {
    private static SharedPreferences preferences;

    public static void setup(Context context) {
        preferences = context.getSharedPreferences("saveData", Context.MODE_PRIVATE);
    }
}
