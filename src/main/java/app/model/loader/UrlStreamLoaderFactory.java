package app.model.loader;

import java.io.InputStream;

import app.model.ModelLoader;
import app.model.ModelLoaderAdapter;
import app.model.ModelLoaderFactory;
import app.model.ModelRegistry;
import app.model.UrlModel;

/**
 * Factory for loading {@link InputStream InputStreams} through the registry's
 * {@link UrlModel} loader.
 */
public final class UrlStreamLoaderFactory implements ModelLoaderFactory {

    @SuppressWarnings("unused")
    public UrlStreamLoaderFactory() {
    }

    @Override
    public ModelLoader build(ModelRegistry multiFactory) {
        // Wraps the registry's UrlModel-to-InputStream loader, so that loader must be registered
        // before build is called.
        return new ModelLoaderAdapter(
                multiFactory.getLoader(UrlModel.class, InputStream.class),
                1
        );
    }
}
