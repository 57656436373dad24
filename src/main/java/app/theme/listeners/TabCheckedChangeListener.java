/*
 * Switches the store's tab host and toolbar title to match the checked bottom-bar button, taking
 * the host activity from the task's target.
 */
package app.theme.listeners;

import android.widget.RadioGroup;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;

/**
 * The store's bottom bar: a checked button shows its tab and the tab's title.
 */
public final class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ActivityLoadTask task;

    public TabCheckedChangeListener(ActivityLoadTask task, int kind) {
        this.task = task;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // task.target must be a KKStoreTabHostActivity, or this cast throws.
        KKStoreTabHostActivity activity = (KKStoreTabHostActivity) task.target;
        if (checkedId == R.id.wallpaper_tab) {
            activity.tabHost.setCurrentTabByTag("WALLPAPER");
            activity.toolbar.setTitle(R.string.play_wallpaper_tab_title);
        } else if (checkedId == R.id.mine_tab) {
            activity.tabHost.setCurrentTabByTag("MINE");
            activity.toolbar.setTitle(R.string.play_mine_tab_title);
        } else {
            activity.tabHost.setCurrentTabByTag("THEME");
            activity.toolbar.setTitle(R.string.play_theme_tab_title);
        }
    }
}
