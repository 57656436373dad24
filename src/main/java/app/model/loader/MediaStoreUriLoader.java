/*
 * Claims media store Uris only on Android Q and later, and for each one returns load data keyed by
 * the Uri itself whose MediaStoreFetcher receives the application context, both wrapped loaders,
 * the requested size, the options and the data class. The wrapped loaders and data class are fixed
 * at construction and shared by every load this loader builds.
 */
package app.model.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

import com.bumptech.glide.load.Options;

/**
 * Loads media store {@link Uri Uris} on Android Q and above through a {@link MediaStoreFetcher}
 * that is given a wrapped File loader and a wrapped Uri loader.
 */
public final class MediaStoreUriLoader implements ModelLoader {

    public final Context context;

    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;

    public final Class dataClass;

    @SuppressWarnings("unused")
    public MediaStoreUriLoader(
            Context context, ModelLoader fileLoader,
            ModelLoader uriLoader, Class dataClass) {
        // Keep only the application context.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }

    @Override
    public boolean handles(Object model) {
        Uri uri = (Uri) model;
        // Below Q every Uri is refused, so other registered loaders must serve it; the cast means
        // only Uri models may be passed.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && MediaStoreUtil.isMediaStoreUri(uri);
    }

    @Override
    public LoadData buildLoadData(Object m, int width, int height,
                                  Options options) {

        Uri mediaStoreUri = (Uri) m;
        // Keying on the Uri alone gives equal Uris the same key whatever width, height or options
        // are requested.
        return new LoadData(
                new ObjectKey(mediaStoreUri),
                new MediaStoreFetcher(
                        context,
                        fileLoader,
                        uriLoader,
                        mediaStoreUri,
                        width,
                        height,
                        options,
                        dataClass));
    }
}
