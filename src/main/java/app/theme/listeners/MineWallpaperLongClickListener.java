/*
 * Long-press handler for the saved wallpaper grid that asks for confirmation before deleting. The
 * positive button runs DeleteWallpaperListener with the pressed entry and view, and the negative
 * button only closes the dialog.
 */
package app.theme.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.MineWallpaperView;

public final class MineWallpaperLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MineWallpaperView wallpaperView;

    public MineWallpaperLongClickListener(MineWallpaperView mineWallpaperView) {
        this.wallpaperView = mineWallpaperView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int i, long id) {
        // A row whose id is 0 is consumed without a dialog. Other positions are offset by one, so
        // position i maps to wallpaperItems[i - 1].
        if (id == 0) {
            return true;
        }
        MineWallpaperView wallpaperView = this.wallpaperView;
        WallpaperEntry item = (WallpaperEntry) wallpaperView.wallpaperItems.get(i - 1);
        new AlertDialog.Builder(wallpaperView.context, R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(R.string.theme_lib_message_delete_wallpaper).setPositiveButton(R.string.theme_lib_delete, new DeleteWallpaperListener(this, item, view)).setNegativeButton(R.string.theme_lib_cancel, null).show();
        // Returning true marks the long press as handled.
        return true;
    }
}
