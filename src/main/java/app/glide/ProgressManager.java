/*
 * Holds shared static state for download progress: a synchronized listener map, one update
 * listener that ProgressInterceptor hands to every wrapped body, and an assignable OkHttpClient
 * slot.
 */
package app.glide;

import com.liblauncher.glide.ProgressManager$$ExternalSyntheticLambda1;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public abstract class ProgressManager {
    public static final Map progressListeners;

    static {
        progressListeners = Collections.synchronizedMap(new HashMap());
    }

    public static final ProgressManager$$ExternalSyntheticLambda1 updateListener;

    static {
        updateListener = new ProgressManager$$ExternalSyntheticLambda1();
    }

    public static OkHttpClient okHttpClient;
}
