/*
 * Static helpers that read, write and remove strings in the app's default SharedPreferences, so
 * every caller shares one store keyed by plain strings.
 */
package com.fenvidor.mahaveersales.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtil {

    public static void saveToPrefs(Context context, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() writes to disk in the background, but the new value is visible to getFromPrefs
        // at once.
        prefs.edit().putString(key, value).apply();
    }

    public static String getFromPrefs(Context context, String key, String defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns defaultValue when the key is absent.
        return prefs.getString(key, defaultValue);
    }

    public static void removePrefs(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().remove(key).apply();
    }
}
