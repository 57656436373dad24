package requests;

import android.os.Handler;
import android.os.Looper;

import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import model.ThemeItem;
import util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the online themes: the theme config that ThemeConfigService keeps. A request waits
 * (off the main thread, at most 20 s) for the first refresh of this process, then answers on the
 * main thread: listener with the config's JSON, or errorListener when there is none.
 */
public final class ThemeRequester {

    public interface Listener {
        void onResponse(String json);
    }

    public interface ErrorListener {
        void onErrorResponse(Exception error);
    }

    public static void request(Listener listener, ErrorListener errorListener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                ThemeConfigService.themeConfigReady.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            String json = ThemeConfigService.getThemeConfig();
            if (json != null) {
                mainHandler.post(() -> listener.onResponse(json));
            } else {
                mainHandler.post(() -> errorListener.onErrorResponse(new IOException("no theme config")));
            }
        }).start();
    }

    /**
     * The themes of a theme config ("layer_themes", then "themes"), with the fields the store's
     * lists show; theme_tags become the categories after the first.
     */
    public static ArrayList<ThemeItem> parseThemes(String json) {
        ArrayList<ThemeItem> themes = new ArrayList<>();
        try {
            JSONObject config = new JSONObject(json);
            for (String key : new String[]{"layer_themes", "themes"}) {
                JSONArray array = config.optJSONArray(key);
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ThemeItem item = new ThemeItem();
                    item.name = object.optString("theme_name");
                    item.packageName = "com.welrovan.theme." + item.name;
                    item.themeId = object.optInt("theme_id");
                    item.likeNum = object.optInt("theme_like");
                    item.isPrime = object.optInt("prime_tag") == 1;
                    item.newHotTag = object.optInt("new_hot_tag");
                    item.zipSize = object.optDouble("zip_size");
                    item.downloadUrl = object.optString("zip_url");
                    item.isOnline = true;
                    item.savePath = AppUtils.themeDir;
                    JSONArray previews = object.optJSONArray("theme_preview");
                    for (int j = 0; previews != null && j < previews.length(); j++) {
                        item.previewList.add(previews.getString(j));
                    }
                    item.previewUrl = item.previewList.isEmpty() ? null : item.previewList.get(0);
                    for (String list : new String[]{"category_name", "theme_tags"}) {
                        JSONArray names = object.optJSONArray(list);
                        for (int j = 0; names != null && j < names.length(); j++) {
                            item.categories.add(names.getString(j));
                        }
                    }
                    item.category = item.categories.isEmpty() ? null : item.categories.get(0);
                    item.sortIndex = themes.size();
                    themes.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return themes;
    }
}
