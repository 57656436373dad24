/*
 * Thin helpers that read and write single values in the default SharedPreferences; each read
 * returns the given default when the key is absent, and each write uses apply, so memory changes
 * at once while the disk write is queued.
 */
package com.p.launcher.setting;

import android.content.Context;
import android.preference.PreferenceManager;

/** The launcher's settings, kept in the app's default SharedPreferences. */
public final class LauncherPrefs {

    public static boolean getBooleanCustomDefault(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Argument order differs here: the int helpers take the default or value before the key,
     * unlike the boolean ones.
     */
    public static int getIntCustomDefault(Context context, int defaultValue, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, int value, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
