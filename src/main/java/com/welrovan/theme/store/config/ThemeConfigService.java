package com.welrovan.theme.store.config;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.welrovan.plauncher.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import model.ThemeItem;
import prefs.ResultWrapper;
import util.AppUtils;

/**
 * Refreshes the store's configs from the theme server and keeps the last good copy in the files
 * folder: the theme config (action ACTION_GET_THEME_CONFIG; a config whose "version" equals the
 * cached extra_theme_version is not written again) and the wallpaper config (action
 * ACTION_GET_WALLPAPER_CONFIG; kept where AppUtils reads it, a new copy is announced with
 * WALLPAPER_ONLINE_ACTION). The server
 * addresses are settings: the theme_config_url / wallpaper_config_url default shared preference,
 * else the string resource of the same name.
 */
public class ThemeConfigService extends Service {
    public static final String ACTION_GET_THEME_CONFIG = "com.welrovan.theme.ACTION_GET_THEME_CONFIG";
    public static final String ACTION_GET_WALLPAPER_CONFIG = "com.welrovan.theme.ACTION_GET_WALLPAPER_CONFIG";
    public static final String WALLPAPER_ONLINE_ACTION = "com.welrovan.theme_WALLPAPER_ONLINE_ACTION";
    /**
     * The last theme config JSON this process knows: the cached file after onCreate, then each
     * newer download. It is null when neither exists. The refresh thread writes it.
     */
    public static String themeConfig;
    /** Opened once the first theme config refresh of this process has ended, well or not. */
    public static final CountDownLatch themeConfigReady = new CountDownLatch(1);

    public static String getThemeConfig() {
        return themeConfig;
    }

    /** The theme config once the first refresh of this process has ended (at most 20 s later). */
    public static String awaitThemeConfig() {
        try {
            // Waits at most 20 s. On timeout or interrupt, whatever is cached is returned, which
            // may still be null.
            themeConfigReady.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        return themeConfig;
    }

    /**
     * The themes of a theme config ("layer_themes", then "themes"), with the fields the store's
     * lists show; theme_tags become the categories after the first.
     */
    public static ArrayList<ThemeItem> parseThemes(String json) {
        ArrayList<ThemeItem> themes = new ArrayList<>();
        try {
            JSONObject config = new JSONObject(json);
            // layer_themes are read first, so they get lower sortIndex values than themes.
            for (String key : new String[]{"layer_themes", "themes"}) {
                JSONArray array = config.optJSONArray(key);
                for (int i = 0; array != null && i < array.length(); i++) {
                    // An entry that is not an object throws, and the catch returns only the themes
                    // parsed before it.
                    JSONObject object = array.getJSONObject(i);
                    ThemeItem item = new ThemeItem();
                    item.name = object.optString("theme_name");
                    // For example, theme_name "sea" gives com.welrovan.theme.sea.
                    item.packageName = "com.welrovan.theme." + item.name;
                    item.themeId = object.optInt("theme_id");
                    item.likeNum = object.optInt("theme_like");
                    item.isPrime = object.optInt("prime_tag") == 1;
                    item.newHotTag = object.optInt("new_hot_tag");
                    // optDouble gives NaN when zip_size is missing.
                    item.zipSize = object.optDouble("zip_size");
                    item.downloadUrl = object.optString("zip_url");
                    item.isOnline = true;
                    item.savePath = AppUtils.themeDir;
                    JSONArray previews = object.optJSONArray("theme_preview");
                    for (int j = 0; previews != null && j < previews.length(); j++) {
                        item.previewList.add(previews.getString(j));
                    }
                    // The first preview is the cover. It is null when there are no previews.
                    item.previewUrl = item.previewList.isEmpty() ? null : item.previewList.get(0);
                    // category_name is read before theme_tags, so category is the first
                    // category_name when there is one.
                    for (String list : new String[]{"category_name", "theme_tags"}) {
                        JSONArray names = object.optJSONArray(list);
                        for (int j = 0; names != null && j < names.length(); j++) {
                            item.categories.add(names.getString(j));
                        }
                    }
                    item.category = item.categories.isEmpty() ? null : item.categories.get(0);
                    // sortIndex counts across both arrays. With 3 layer_themes, the first entry of
                    // themes gets 3.
                    item.sortIndex = themes.size();
                    themes.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return themes;
    }

    /** The body of a GET, or null when the server can't be reached or answers other than 200. */
    public static String fetch(String url) {
        try {
            // Only an IOException becomes null. Any other exception reaches the caller.
            return AppUtils.request(url, Bundle.EMPTY);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readCache(File file) {
        try {
            // Read as UTF-8, the charset save writes. It is null when the file is missing or
            // unreadable.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The file is read only while no config is in memory, so a newer download in this process
        // is not replaced by the older cached file.
        if (themeConfig == null) {
            themeConfig = readCache(new File(getFilesDir(), "theme_config.json"));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts nothing.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_GET_THEME_CONFIG.equals(action)) {
            // This is 0 when the caller sends no version. It is read before the thread starts.
            int cachedVersion = intent.getIntExtra("extra_theme_version", 0);
            new Thread(() -> refreshThemeConfig(cachedVersion)).start();
        } else if (ACTION_GET_WALLPAPER_CONFIG.equals(action)) {
            new Thread(this::refreshWallpaperConfig).start();
        }
        // The system does not restart the service after its process is killed.
        return START_NOT_STICKY;
    }

    public final void refreshThemeConfig(int cachedVersion) {
        try {
            String json = fetch(ResultWrapper.getString(this, R.string.theme_config_url, "theme_config_url"));
            if (json != null) {
                // A body that is not JSON throws here, so nothing is saved and nothing is
                // broadcast.
                int version = new JSONObject(json).optInt("version");
                // A first run with no config in memory stores the download even when its version
                // matches the caller's.
                if (version != cachedVersion || themeConfig == null) {
                    // The file and themeConfig are both set before the broadcast, so receivers
                    // find the new config.
                    save(new File(getFilesDir(), "theme_config.json"), json);
                    themeConfig = json;
                    // The open theme pages reload on this broadcast, as after a theme is installed.
                    sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme").setPackage(getPackageName()));
                    // The version is stored last. If save throws, the old version stays and the
                    // next refresh writes again.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("extra_theme_version", version).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally so that awaitThemeConfig callers are released on failure too. Later
            // refreshes find the latch already open.
            themeConfigReady.countDown();
        }
    }

    public final void refreshWallpaperConfig() {
        String json = fetch(ResultWrapper.getString(this, R.string.wallpaper_config_url, "wallpaper_config_url"));
        try {
            // An unchanged list is neither rewritten nor announced.
            if (json != null && !json.equals(AppUtils.loadWallpaperJson())) {
                save(new File(AppUtils.wallpaperJsonPath), json);
                // Sent only to this package.
                sendBroadcast(new Intent(WALLPAPER_ONLINE_ACTION).setPackage(getPackageName()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void save(File file, String json) throws IOException {
        // The folder may not exist yet on a first save.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
