package app.model.loader;

import java.util.ArrayDeque;

import app.callback.StyleSelectionCallback;

import app.fetcher.UrlDataFetcher;

import app.model.CacheKey;
import app.model.LoadData;
import app.model.ModelLoader;
import app.model.UrlModel;

import app.options.OptionKey;
import app.options.Options;

/**
 * Loads every model as a UrlModel, reusing an equal UrlModel already held in modelCache so that
 * equal URLs share one instance.
 */
public final class CachedUrlLoader implements ModelLoader {

    /**
     * Read in buildLoadData and unboxed to int, so the value stored under this key must be an
     * Integer.
     */
    public static final OptionKey TIMEOUT_OPTION = OptionKey.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final StyleSelectionCallback modelCache;

    public CachedUrlLoader(StyleSelectionCallback modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public boolean handles(Object model) {
        // Accepts every model; buildLoadData casts to UrlModel, so callers must only pass
        // UrlModels.
        return true;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        UrlModel url = (UrlModel) model;
        // With a null modelCache the URL is used as given and nothing is cached.
        if (modelCache != null) {
            CacheKey key = CacheKey.of(url);
            UrlModel cached = modelCache.cache.get(key);
            // Put the lookup key back into the shared key queue
            ArrayDeque queue = CacheKey.KEY_QUEUE;
            synchronized (queue) {
                queue.offer(key);
            }
            // The first sighting of a URL stores it, and later equal URLs are replaced by that
            // stored instance.
            if (cached == null) {
                modelCache.cache.put(CacheKey.of(url), url);
            } else {
                url = cached;
            }
        }
        int timeout = (Integer) options.get(TIMEOUT_OPTION);
        return new LoadData(url, new UrlDataFetcher(url, timeout));
    }
}
