package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.l_2;
import com.bumptech.glide.o_2;

import h0.i_2;

import java.io.File;

public final class GlideRequestManager extends o_2 {
    public GlideRequestManager(com.bumptech.glide.b glide, h0.d requestManagerTreeNode, i_2 treeNode, Context context) {
        super(glide, requestManagerTreeNode, treeNode, context);
    }

    @Override
    public final l_2 a(Class resourceClass) {
        // Every builder made here is a GlideRequestBuilder; the casts in the other methods rely on
        // the base returning such builders.
        return new GlideRequestBuilder(this.a, this, resourceClass, this.b);
    }

    @Override
    public final l_2 b() {
        return (GlideRequestBuilder) super.b();
    }

    @Override
    public final l_2 c() {
        return (GlideRequestBuilder) a(Drawable.class);
    }

    @Override
    public final l_2 e(Uri uri) {
        return (GlideRequestBuilder) super.e(uri);
    }

    @Override
    public final l_2 f(File file) {
        return (GlideRequestBuilder) super.f(file);
    }

    @Override
    public final l_2 g(Integer resourceId) {
        return (GlideRequestBuilder) super.g(resourceId);
    }

    @Override
    public final l_2 h(String string) {
        return (GlideRequestBuilder) super.h(string);
    }

    @Override
    public final void k(k0.d defaultOptions) {
        k0.d requestOptions;
        // Options of another type are copied into a new GlideRequestOptions, so the stored
        // defaults are always this type. Options already of this type pass unchanged.
        if (!(defaultOptions instanceof GlideRequestOptions)) {
            requestOptions = new GlideRequestOptions().applyOptions(defaultOptions);
        } else {
            requestOptions = defaultOptions;
        }
        super.k(requestOptions);
    }
}
