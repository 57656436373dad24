package engine;

import com.bumptech.glide.load.Key;

/**
 * The key a source fetch was asked under; results and failures are reported against it.
 */
public interface CacheKey extends Key {
}
