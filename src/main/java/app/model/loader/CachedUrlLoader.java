package app.model.loader;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

/**
 * Loads every model as a GlideUrl, reusing an equal GlideUrl already held in modelCache so that
 * equal URLs share one instance.
 */
public final class CachedUrlLoader implements ModelLoader {

    /**
     * Read in buildLoadData and unboxed to int, so the value stored under this key must be an
     * Integer.
     */
    public static final Option TIMEOUT_OPTION = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    public final ModelCache modelCache;

    public CachedUrlLoader(ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public boolean handles(Object model) {
        // Accepts every model; buildLoadData casts to GlideUrl, so callers must only pass
        // GlideUrls.
        return true;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        GlideUrl url = (GlideUrl) model;
        // With a null modelCache the URL is used as given and nothing is cached.
        if (modelCache != null) {
            GlideUrl cached = (GlideUrl) modelCache.get(url, 0, 0);
            // The first sighting of a URL stores it, and later equal URLs are replaced by that
            // stored instance.
            if (cached == null) {
                modelCache.put(url, 0, 0, url);
            } else {
                url = cached;
            }
        }
        int timeout = (Integer) options.get(TIMEOUT_OPTION);
        return new LoadData(url, new HttpUrlFetcher(url, timeout));
    }
}
