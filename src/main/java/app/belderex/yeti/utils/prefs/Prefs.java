package app.belderex.yeti.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings on one SharedPreferences file. init must run first, which the Application
 * does.
 */
public class Prefs {

    private static final String PREFS_FILE = "yeti_prefs";
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sPreferences.getBoolean(key, defaultValue);
    }
}
