/*
 * Resolves a media store Uri to a Glide fetcher chosen per request, then passes loading, cancel
 * and cleanup on to that fetcher. loadData picks one of two sources: a file path read from the
 * media store's DATA column, or the Uri itself. It builds LoadData from the matching loader and
 * stores the resulting fetcher in delegate before starting it. Failures to find a path or to build
 * a fetcher go to the callback and are not thrown.
 */
package app.model.loader;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Fetches a media store Uri on Android Q and above. With legacy external storage the file path
 * that the media store holds is read through the File loader; otherwise the Uri itself is read
 * through the Uri loader, asking for the original bytes when the app may read media locations.
 */
public final class MediaStoreFetcher implements DataFetcher {
    public final Context context;
    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;
    public final Uri uri;
    public final int width;
    public final int height;
    public final Options options;
    public final Class dataClass;
    /**
     * Volatile because cancel may run on a different thread from loadData; once set to true it is
     * never cleared.
     */
    public volatile boolean isCancelled;
    /**
     * Null until loadData has built a fetcher; while it is null, cleanup and cancel only record
     * state.
     */
    public volatile DataFetcher delegate;

    public MediaStoreFetcher(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Uri uri,
            int width, int height, Options options, Class dataClass) {
        this.context = context;
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.options = options;
        this.dataClass = dataClass;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        try {
            LoadData loadData;
            if (Environment.isExternalStorageLegacy()) {
                loadData = fileLoader.buildLoadData(queryFile(), width, height, options);
            } else {
                // Holding ACCESS_MEDIA_LOCATION decides whether the Uri is wrapped by
                // setRequireOriginal; without it the plain Uri is loaded.
                boolean original = context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
                loadData = uriLoader.buildLoadData(original ? MediaStore.setRequireOriginal(uri) : uri,
                        width, height, options);
            }
            // A loader can return null for a model it cannot handle; that case is reported as a
            // failed load.
            if (loadData == null) {
                callback.onLoadFailed(new IllegalArgumentException("Failed to build fetcher for: " + uri));
                return;
            }
            delegate = loadData.fetcher;
            // A cancel that came while the delegate was being built reaches it here.
            if (isCancelled) {
                cancel();
            } else {
                delegate.loadData(priority, callback);
            }
        } catch (FileNotFoundException e) {
            callback.onLoadFailed(e);
        }
    }

    private File queryFile() throws FileNotFoundException {
        String path = null;
        // Try-with-resources closes the cursor even if reading the column throws, and it tolerates
        // a null cursor.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        // A missing row, a null column value and an empty string all end here, so the File loader
        // never gets an empty path.
        if (path == null || path.isEmpty()) {
            throw new FileNotFoundException("No media store entry for: " + uri);
        }
        return new File(path);
    }

    @Override
    public void cleanup() {
        if (delegate != null) {
            delegate.cleanup();
        }
    }

    @Override
    public void cancel() {
        // The flag is set before delegate is checked, so if delegate is still null, loadData sees
        // the flag right after assigning it.
        isCancelled = true;
        if (delegate != null) {
            delegate.cancel();
        }
    }

    @Override
    public Class getDataClass() {
        return dataClass;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
