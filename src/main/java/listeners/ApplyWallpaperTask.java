/*
 * Sets the wallpaper off the main thread from the image file whose path is the first argument to
 * execute, returning TRUE once the stream reaches WallpaperManager and FALSE on an IOException.
 */
package listeners;

import android.app.WallpaperManager;
import android.os.AsyncTask;

import com.welrovan.theme.store.ThemeDownloadActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the image file given to execute as the wallpaper, off the main thread.
 */
public final class ApplyWallpaperTask extends AsyncTask<String, Void, Boolean> {
    public final ThemeDownloadActivity activity;

    public ApplyWallpaperTask(ThemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        // try-with-resources closes the file stream whether or not setStream succeeds.
        try (InputStream in = new FileInputStream(paths[0])) {
            WallpaperManager.getInstance(activity).setStream(in);
            return Boolean.TRUE;
        } catch (IOException e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }
}
