/*
 * Subclasses Glide's RequestManager so requests it starts are built as GlideRequestBuilder and its
 * default options are held as GlideRequestOptions. The as override is the factory: asDrawable goes
 * through it, and the asBitmap and load overloads cast the base result, so they depend on the base
 * reaching a GlideRequestBuilder as well. setRequestOptions wraps foreign option objects before
 * storing them.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder as(Class resourceClass) {
        // Builds the builder from the manager's own glide and context fields, with this manager as
        // its owner.
        return new GlideRequestBuilder(this.glide, this, resourceClass, this.context);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (GlideRequestBuilder) as(Drawable.class);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public final RequestBuilder load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override
    public final RequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    public final RequestBuilder load(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @Override
    public final void setRequestOptions(RequestOptions defaultOptions) {
        RequestOptions requestOptions;
        if (!(defaultOptions instanceof GlideRequestOptions)) {
            // Null also lands here, since instanceof is false for null; the options are copied
            // into a fresh GlideRequestOptions through applyOptions before being stored.
            requestOptions = new GlideRequestOptions().applyOptions(defaultOptions);
        } else {
            requestOptions = defaultOptions;
        }
        super.setRequestOptions(requestOptions);
    }
}
