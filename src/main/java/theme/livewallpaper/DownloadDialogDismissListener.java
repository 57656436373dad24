/*
 * On dismissal of the download dialog, cancels the adapter's current downloadTask if one is set.
 */
package theme.livewallpaper;

import android.content.DialogInterface;

/**
 * Closing the download dialog stops the download it stood for.
 */
public final class DownloadDialogDismissListener implements DialogInterface.OnDismissListener {
    public final WallpaperListAdapter adapter;

    public DownloadDialogDismissListener(WallpaperListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Checked first because the dialog can close while no task is set.
        if (adapter.downloadTask != null) {
            adapter.downloadTask.cancel(true);
        }
    }
}
