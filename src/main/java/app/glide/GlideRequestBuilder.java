/*
 * Subclasses Glide's RequestBuilder so each option and load call runs the base implementation and
 * hands back a GlideRequestBuilder. Most overrides cast the base result, which checks at run time
 * that the base call produced a builder of this class. GlideRequestManager.as creates these
 * builders, so chains begun from that manager start on this type. Because the declared return
 * types stay the base types, callers only get the narrower type through the run-time object, not
 * at compile time.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public final class GlideRequestBuilder extends RequestBuilder {
    /**
     * Passes all four arguments unchanged to the base; transcodeClass is the resource class the
     * request produces, as chosen by GlideRequestManager.as.
     */
    public GlideRequestBuilder(Glide glideContext, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glideContext, requestManager, transcodeClass, context);
    }

    @Override
    public final BaseRequestOptions dontTransform() {
        // If the base call returns an object that is not a GlideRequestBuilder, the cast throws
        // ClassCastException; the same holds for every override in this class that casts.
        return (GlideRequestBuilder) super.dontTransform();
    }

    @Override
    public final RequestBuilder addListener(RequestListener listener) {
        // Returns this rather than the result of super.addListener, so the chain stays on this builder.
        super.addListener(listener);
        return this;
    }

    @Override
    public final RequestBuilder apply(BaseRequestOptions target) {
        // Merges the given options into this builder through the base; target may be any
        // BaseRequestOptions, including a GlideRequestOptions.
        return (GlideRequestBuilder) super.apply(target);
    }

    @Override
    public final RequestBuilder clone() {
        // Returns a copy checked to be of this class, so a chain can branch from here while the
        // copy stays a GlideRequestBuilder.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        // Uri, File, String and Object models return this after loading; Integer goes through the
        // base method.
        super.load(uri);
        return this;
    }

    @Override
    public final RequestBuilder load(File file) {
        super.load(file);
        return this;
    }

    @Override
    public final RequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    public final RequestBuilder load(String string) {
        super.load(string);
        return this;
    }

    @Override
    public final RequestBuilder load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public final BaseRequestOptions centerInside() {
        return (GlideRequestBuilder) super.centerInside();
    }

    @Override
    public final BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        // Stores the value under the key OPTION through this class's set, not super.downsample.
        return (GlideRequestBuilder) set(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public final BaseRequestOptions fitCenter() {
        return (GlideRequestBuilder) super.fitCenter();
    }

    @Override
    public final BaseRequestOptions optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        // width and height are passed through unchecked here; any range rules belong to the base.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions placeholder(int resourceId) {
        return (GlideRequestBuilder) super.placeholder(resourceId);
    }

    @Override
    public final BaseRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public final BaseRequestOptions priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        // General key/value entry point; downsample above goes through it, so changing this
        // override also changes downsample.
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public final BaseRequestOptions signature(Key signature) {
        return (GlideRequestBuilder) super.signature(signature);
    }

    @Override
    public final BaseRequestOptions dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @Override
    public final BaseRequestOptions transform(Transformation transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }
}
