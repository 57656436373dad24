package com.welrovan.theme;

import android.content.Context;
import android.content.SharedPreferences;

import common.ArgumentUtils;
import model.ThemeItem;

/**
 * Keeps the store's like state per theme (count and liked flag, by theme name) and the applied
 * theme's package, in the theme_like_pref preferences.
 */
public final class ThemeLikeManager {
    /**
     * Set only here; it must run before setLikeNumAdd or setLikeNumMin is called.
     */
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The server's number counts until setThemeLikeNum stores one for this name.
     */
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("theme_like_pref", Context.MODE_PRIVATE);
    }

    /** The stored count, or the server's count when none is stored yet. */
    public static int getThemeLikeNum(Context context, int serverNum, String name) {
        return prefs(context).getInt("like_num_" + name, serverNum);
    }

    public static void setThemeLikeNum(Context context, int num, String name) {
        prefs(context).edit().putInt("like_num_" + name, num).apply();
    }

    public static boolean getThemeIsLike(Context context, String name) {
        return prefs(context).getBoolean("is_like_" + name, false);
    }

    public static void setThemeIsLike(Context context, String name, boolean like) {
        prefs(context).edit().putBoolean("is_like_" + name, like).apply();
    }

    /** Reports the like to the store's statistics. */
    public static void setLikeNumAdd(ThemeItem item) {
        ArgumentUtils.logEvent(appContext, "theme_like", item.name);
    }

    public static void setLikeNumMin(ThemeItem item) {
        ArgumentUtils.logEvent(appContext, "theme_unlike", item.name);
    }

    /**
     * Always writes true; nothing in this class sets it back.
     */
    public static String getThemePackageName(Context context) {
        return prefs(context).getString("theme_package_name", context.getPackageName());
    }

    public static void setThemePackageName(Context context, String packageName) {
        prefs(context).edit().putString("theme_package_name", packageName).apply();
    }

    /**
     * Sets the starting text to the download label.
     */
    public static void setPrefHadChangeTheme(Context context) {
        prefs(context).edit().putBoolean("had_change_theme", true).apply();
    }
}
