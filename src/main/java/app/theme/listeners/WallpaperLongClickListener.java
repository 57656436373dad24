/*
 * Opens a delete dialog on a long press of a wallpaper item in WallpaperLocalView, passing the
 * pressed view to WallpaperDeleteClickListener, which reads its tag.
 */
package app.theme.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;

public final class WallpaperLongClickListener implements AdapterView.OnItemLongClickListener {
    public final WallpaperLocalView view;

    public WallpaperLongClickListener(WallpaperLocalView wallpaperLocalView) {
        this.view = wallpaperLocalView;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView adapterView, View view2, int i, long j) {
        // Items with id 0 get no dialog. Returning true on both paths reports the long press as
        // handled.
        if (j == 0) {
            return true;
        }
        AlertDialog create = new AlertDialog.Builder(this.view.activity).create();
        create.setTitle("deletewallpaper");
        create.setButton("delete", new WallpaperDeleteClickListener(this, view2, create));
        create.show();
        return true;
    }
}
