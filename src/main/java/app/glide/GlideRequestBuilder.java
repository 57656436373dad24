package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.decode.s_2;

import com.bumptech.glide.l_2;
import com.bumptech.glide.o_2;

import java.io.File;

import u.r_2;

/**
 * Overrides mirror GlideRequestOptions so option calls on a builder return the builder itself,
 * keeping chains typed as this class.
 */
public final class GlideRequestBuilder extends l_2 {
    public GlideRequestBuilder(com.bumptech.glide.b glideContext, o_2 requestManager, Class transcodeClass, Context context) {
        super(glideContext, requestManager, transcodeClass, context);
    }

    @Override
    public final k0.a_2 A() {
        return (GlideRequestBuilder) super.A();
    }

    @Override
    public final l_2 B(k0.c_2 requestOptions) {
        // Returns this rather than the result of super.B, so the chain stays on this builder.
        super.B(requestOptions);
        return this;
    }

    @Override
    public final l_2 C_2(k0.a_2 target) {
        return (GlideRequestBuilder) super.C_2(target);
    }

    @Override
    public final l_2 D_2() {
        return (GlideRequestBuilder) super.D_2();
    }

    @Override
    public final l_2 H(Uri uri) {
        // H, I, K and L store the model in F and set H to true directly; only J goes through the
        // base method.
        F = uri;
        H = true;
        return this;
    }

    @Override
    public final l_2 I(File file) {
        F = file;
        H = true;
        return this;
    }

    @Override
    public final l_2 J(Integer resourceId) {
        return (GlideRequestBuilder) super.J(resourceId);
    }

    @Override
    public final l_2 K(String string) {
        F = string;
        H = true;
        return this;
    }

    @Override
    public final l_2 L(p.d model) {
        F = model;
        H = true;
        return this;
    }

    @Override
    public final k0.a_2 a(k0.a_2 o) {
        // Delegates to C_2, not super.a, so a and C_2 behave the same.
        return (GlideRequestBuilder) super.C_2(o);
    }

    @Override
    public final k0.a_2 c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public final Object clone() {
        // clone and d_4 both copy through D_2.
        return (GlideRequestBuilder) super.D_2();
    }

    @Override
    public final k0.a_2 d_4() {
        return (GlideRequestBuilder) super.D_2();
    }

    @Override
    public final k0.a_2 e(Class resourceClass) {
        return (GlideRequestBuilder) super.e(resourceClass);
    }

    @Override
    public final k0.a_2 f(r_2 transformation) {
        return (GlideRequestBuilder) super.f(transformation);
    }

    @Override
    public final k0.a_2 g(s_2 priority) {
        // Stores the value under the key s_2.f through this class's t rather than calling super.g.
        return (GlideRequestBuilder) t(s_2.f, priority);
    }

    @Override
    public final k0.a_2 h() {
        return (GlideRequestBuilder) super.h();
    }

    @Override
    public final k0.a_2 k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public final k0.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final k0.a_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final k0.a_2 o(int width, int height) {
        return (GlideRequestBuilder) super.o(width, height);
    }

    @Override
    public final k0.a_2 p(int resourceId) {
        return (GlideRequestBuilder) super.p(resourceId);
    }

    @Override
    public final k0.a_2 q(Drawable drawable) {
        return (GlideRequestBuilder) super.q(drawable);
    }

    @Override
    public final k0.a_2 r(com.bumptech.glide.d priority) {
        return (GlideRequestBuilder) super.r(priority);
    }

    @Override
    public final k0.a_2 t(r.g option, Object value) {
        return (GlideRequestBuilder) super.t(option, value);
    }

    @Override
    public final k0.a_2 u(r.e_2 diskCacheStrategy) {
        return (GlideRequestBuilder) super.u(diskCacheStrategy);
    }

    @Override
    public final k0.a_2 v() {
        return (GlideRequestBuilder) super.v();
    }

    @Override
    public final k0.a_2 z(b0.g transformation) {
        // Goes through y with true as the second argument, not through super.z.
        return (GlideRequestBuilder) y(transformation, true);
    }
}
