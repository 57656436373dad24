/*
 * Runs on a worker thread. It fills the activity's allThemes cache on first use, then filters the
 * cache by the selected tags. The matching list is built off the main thread; only the swap into
 * themes and the adapter refresh run on the UI thread.
 */
package app.theme.listeners;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.config.ThemeConfigService;

import model.ThemeItem;

import java.util.ArrayList;

/**
 * Reads the online themes once (off the main thread) and, unless loadOnly, shows those carrying
 * every selected tag.
 */
public final class FilterLoadTask implements Runnable {
    public final NewThemeTabActivity activity;
    public final boolean loadOnly;

    public FilterLoadTask(NewThemeTabActivity activity, boolean loadOnly) {
        this.activity = activity;
        this.loadOnly = loadOnly;
    }

    @Override
    public void run() {
        if (activity.allThemes == null) {
            String json = ThemeConfigService.awaitThemeConfig();
            // A null config still leaves a non-null empty list, so later runs skip the fetch.
            activity.allThemes = json == null ? new ArrayList() : ThemeConfigService.parseThemes(json);
        }
        if (loadOnly) {
            return;
        }
        ArrayList shown = new ArrayList();
        for (Object theme : activity.allThemes) {
            // containsAll is true for an empty selection, so with no tags selected every theme is
            // shown.
            if (((ThemeItem) theme).categories.containsAll(activity.selectedTags)) {
                shown.add(theme);
            }
        }
        activity.runOnUiThread(() -> {
            activity.themes.clear();
            activity.themes.addAll(shown);
            activity.adapter.notifyDataSetChanged();
        });
    }
}
