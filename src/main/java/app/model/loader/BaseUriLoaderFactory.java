package app.model.loader;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Factory that builds a {@link MediaStoreUriLoader} wrapping the registry's
 * {@link File} and {@link Uri} loaders for the given data class.
 *
 * @param <T> The type of data retrieved via the result of load (InputStream, FileDescriptor
 *            etc).
 */
public abstract class BaseUriLoaderFactory<T> implements ModelLoaderFactory {

    public final Context context;

    public final Class<T> dataClass;

    @SuppressWarnings("unused")
    public BaseUriLoaderFactory(Context context, Class<T> dataClass) {
        this.context = context;
        this.dataClass = dataClass;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory multiFactory) {

        // Both loaders are looked up for the same data class on each build, so the registry must
        // already hold File and Uri loaders for it.
        ModelLoader fileLoader = multiFactory.build(File.class, dataClass);
        ModelLoader uriLoader = multiFactory.build(Uri.class, dataClass);
        return new MediaStoreUriLoader(context, fileLoader, uriLoader, dataClass);
    }

    /**
     * The loader holds nothing of its own to release.
     */
    @Override
    public final void teardown() {
    }
}
