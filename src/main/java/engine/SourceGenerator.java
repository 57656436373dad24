package engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

/**
 * State of one fetch from a model's source: the load in flight, the key it was asked under, data
 * kept for the disk cache, the cache strategy, and who hears how the fetch ended.
 */
public final class SourceGenerator {
    public LoadData loadData;
    /**
     * Results and failures are reported under this key, the one the fetch was asked with.
     */
    public CacheKey originalKey;
    /**
     * Fetched data held until it is written to the disk cache.
     */
    public Object dataToCache;
    public DecodeHelper helper;
    public FetcherReadyCallback callback;

    public static final class DecodeHelper {
        /**
         * Decides whether fetched source data goes to the disk cache.
         */
        public DiskCacheStrategy diskCacheStrategy;
    }

    public interface FetcherReadyCallback {
        void onDataFetcherReady(Key sourceKey, Object data, DataFetcher fetcher, DataSource dataSource, Key attemptedKey);

        void onDataFetcherFailed(Key attemptedKey, Exception e, DataFetcher fetcher, DataSource dataSource);

        // Asks for the fetch to run again, so that data kept in dataToCache is written first.
        void reschedule();
    }
}
