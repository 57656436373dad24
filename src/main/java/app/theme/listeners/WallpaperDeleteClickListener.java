/*
 * Deletes a local wallpaper and its thumbnail when the dialog button is pressed, then reloads the
 * wallpaper list into the owning view and cancels the dialog.
 */
package app.theme.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import util.AppUtils;

public final class WallpaperDeleteClickListener implements DialogInterface.OnClickListener {
    public final AlertDialog dialog;
    public final WallpaperLongClickListener outer;
    public final View tagView;

    public WallpaperDeleteClickListener(WallpaperLongClickListener wallpaperLongClickListener, View view, AlertDialog alertDialog) {
        this.outer = wallpaperLongClickListener;
        this.tagView = view;
        this.dialog = alertDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The pressed item's tag is the file base name, so a tag of sunset removes sunset.jpg and
        // the thumbnail sunset.png.
        String baseName = this.tagView.getTag().toString();
        AppUtils.deleteWallpaper(baseName + ".jpg");
        AppUtils.deleteThumbnail(baseName + ".png");
        WallpaperLongClickListener wallpaperLongClickListener = this.outer;
        // The list is read again before the adapter is notified, so the grid drops the deleted
        // entry.
        wallpaperLongClickListener.view.cachedWallpapers = AppUtils.getWallpaperList();
        wallpaperLongClickListener.view.adapter.notifyDataSetChanged();
        this.dialog.cancel();
    }
}
