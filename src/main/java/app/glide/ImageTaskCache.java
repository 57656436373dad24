package app.glide;

import com.liblauncher.glide.ProgressManager$$ExternalSyntheticLambda1;

import d7.d0_2;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;

public abstract class ImageTaskCache {
    public static final Map progressListeners;

    static {
        // Synchronized wrapper so each access locks the map.
        progressListeners = DesugarCollections.synchronizedMap(new HashMap());
    }

    /**
     * One listener instance shared by every body that ProgressInterceptor wraps.
     */
    public static final ProgressManager$$ExternalSyntheticLambda1 updateListener;

    static {
        updateListener = new ProgressManager$$ExternalSyntheticLambda1();
    }

    public static d0_2 sharedListener;
}
