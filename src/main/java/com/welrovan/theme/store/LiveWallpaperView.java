/*
 * Builds a two-column grid of live wallpapers from a remote JSON list. onCreate points the
 * RecyclerView at an adapter over the items list, then fetches the list on a background thread. A
 * non-null answer goes to showItems on the UI thread, which refills items and notifies the
 * adapter, so the grid stays empty until that answer arrives.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import dimen.DimenUtils;
import theme.livewallpaper.SpacingItemDecoration;
import theme.livewallpaper.WallpaperListItem;
import theme.livewallpaper.WallpaperListAdapter;
import prefs.ResultWrapper;

/**
 * The live-wallpaper gallery: the list from the live_wallpaper_url setting (a JSON array of
 * {type, name, download_url, preview_url, file_size, video_label}) in two columns; a
 * video's download_url is what its preview screen (previewUrl) downloads and plays.
 */
public class LiveWallpaperView extends TabView {
    public final Activity activity;
    public final ArrayList<WallpaperListItem> items = new ArrayList<>();
    public final RecyclerView recyclerView;
    public WallpaperListAdapter adapter;

    public LiveWallpaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity; any other context fails this cast.
        activity = (Activity) context;
        recyclerView = new RecyclerView(context);
        addView(recyclerView);
    }

    @Override
    public void onCreate() {
        // The adapter holds the same items list that showItems refills, so notifying it is enough
        // to redraw.
        adapter = new WallpaperListAdapter(activity, items);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, activity.getResources().getInteger(R.integer.theme_grid_columns_online)));
        recyclerView.addItemDecoration(new SpacingItemDecoration(DimenUtils.dpToPx(activity, 3)));
        recyclerView.setAdapter(adapter);
        String url = ResultWrapper.getString(activity, R.string.live_wallpaper_url, "live_wallpaper_url");
        // The fetch runs off the UI thread; a null answer leaves the grid empty.
        new Thread(() -> {
            String json = ThemeConfigService.fetch(url);
            if (json != null) {
                activity.runOnUiThread(() -> showItems(json));
            }
        }).start();
    }

    public final void showItems(String json) {
        // Clearing first makes each call replace the shown list rather than add to it.
        items.clear();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // getString throws when type or name is missing, which ends the loop there;
                // entries added before that stay and are still shown.
                WallpaperListItem item = new WallpaperListItem(object.getString("type"), object.getString("name"));
                item.downloadUrl = object.optString("download_url");
                item.previewUrl = object.optString("type_video_wallpaper".equals(item.type) ? "download_url" : "preview_url");
                // optString gives an empty string and optInt gives 0 for a missing key.
                item.fileSize = object.optInt("file_size");
                item.videoLabel = object.optString("video_label");
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }
}
