package app.model.loader;

import java.io.InputStream;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.UrlLoader;

/**
 * Factory for loading {@link InputStream InputStreams} through the registry's
 * {@link GlideUrl} loader.
 */
public final class UrlStreamLoaderFactory implements ModelLoaderFactory {

    @SuppressWarnings("unused")
    public UrlStreamLoaderFactory() {
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        // Wraps the registry's UrlModel-to-InputStream loader, so that loader must be registered
        // before build is called.
        return new UrlLoader(
                multiFactory.build(GlideUrl.class, InputStream.class)
        );
    }

    /**
     * The loader holds nothing of its own to release.
     */
    @Override
    public void teardown() {
    }
}
