/*
 * Every accessor opens the same private preferences file on each call. Values written through one
 * method are therefore read back by the others under the same key.
 */
package com.calvoria.ThireteenFriend.Utils.StorageUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in the preferences file "THIR_TEEN" (logging out clears that file).
 */
public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "THIR_TEEN";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        // A missing key gives null here, not empty text.
        return getString(context, key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right
        // afterwards already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
