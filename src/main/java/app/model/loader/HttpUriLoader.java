/*
 * Adapts http and https Uris to a wrapped GlideUrl loader: handles accepts a Uri by its scheme
 * alone, and buildLoadData turns the Uri's string form into a GlideUrl and returns whatever load
 * data the wrapped loader builds for it, passing size and options through unchanged.
 */
package app.model.loader;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

import com.bumptech.glide.load.Options;

/**
 * Loads {@link Uri Uris} that represent http and https resources by loading
 * them using a wrapped loader for {@link GlideUrl GlideUrls}.
 */
public final class HttpUriLoader implements ModelLoader {

    /**
     * Matching is exact and case-sensitive, so "HTTP" is not accepted; a Uri with no scheme yields
     * null, which this set does not contain.
     */
    public static final Set SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList("http", "https")));

    public final ModelLoader urlLoader;

    public HttpUriLoader(ModelLoader urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public boolean handles(Object model) {
        return SUPPORTED_SCHEMES.contains(((Uri) model).getScheme());
    }

    @Override
    public LoadData buildLoadData(Object m, int width, int height,
                                      Options options) {

        Uri uri = (Uri) m;
        GlideUrl model = new GlideUrl(uri.toString());
        return urlLoader.buildLoadData(model, width, height, options);
    }
}
