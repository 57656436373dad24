/*
 * Wraps another Glide decoder so its output is returned as a lazily created BitmapDrawable
 * resource built with the given Resources. handles() leaves the decision entirely to the wrapped
 * decoder.
 */
package app.decode;

import android.content.res.Resources;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

public final class ResourceDrawableDecoder implements ResourceDecoder {
    public final Resources resources;
    public final ResourceDecoder decoder;

    public ResourceDrawableDecoder(Resources resources, ResourceDecoder decoder) {
        this.resources = resources;
        this.decoder = decoder;
    }

    @Override
    public final Resource decode(Object model, int width, int height, Options options) throws IOException {
        Resource resource = decoder.decode(model, width, height, options);
        // A null from the wrapped decoder means it could not decode, so it is passed on as null
        // rather than wrapped.
        if (resource == null) {
            return null;
        }
        return LazyBitmapDrawableResource.obtain(resources, resource);
    }

    @Override
    public final boolean handles(Object model, Options options) throws IOException {
        return decoder.handles(model, options);
    }
}
