package app.glide;

import android.graphics.drawable.Drawable;

import app.decode.s_2;

import u.r_2;

/**
 * Every override narrows the return to this class so chained option calls keep this type; each
 * cast assumes the base call returns an instance of this class.
 */
public final class GlideRequestOptions extends k0.d {
    @Override
    public final k0.a_2 A() {
        return (GlideRequestOptions) super.A();
    }

    /**
     * Merges the given options into this instance through the base a and returns the same object
     * typed as this class.
     */
    public final GlideRequestOptions applyOptions(k0.d options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final k0.a_2 a(k0.a_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final k0.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final Object clone() {
        return (GlideRequestOptions) super.d_4();
    }

    @Override
    public final k0.a_2 d_4() {
        return (GlideRequestOptions) super.d_4();
    }

    @Override
    public final k0.a_2 e(Class resourceClass) {
        return (GlideRequestOptions) super.e(resourceClass);
    }

    @Override
    public final k0.a_2 f(r_2 transformation) {
        return (GlideRequestOptions) super.f(transformation);
    }

    @Override
    public final k0.a_2 g(s_2 priority) {
        // Stores the value under the key s_2.f through this class's t rather than calling super.g.
        return (GlideRequestOptions) t(s_2.f, priority);
    }

    @Override
    public final k0.a_2 h() {
        return (GlideRequestOptions) super.h();
    }

    @Override
    public final k0.a_2 j() {
        // Sets the field t and returns this without calling the base j.
        t = true;
        return this;
    }

    @Override
    public final k0.a_2 k() {
        return (GlideRequestOptions) super.k();
    }

    @Override
    public final k0.a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final k0.a_2 m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final k0.a_2 o(int width, int height) {
        return (GlideRequestOptions) super.o(width, height);
    }

    @Override
    public final k0.a_2 p(int resourceId) {
        return (GlideRequestOptions) super.p(resourceId);
    }

    @Override
    public final k0.a_2 q(Drawable drawable) {
        return (GlideRequestOptions) super.q(drawable);
    }

    @Override
    public final k0.a_2 r(com.bumptech.glide.d priority) {
        return (GlideRequestOptions) super.r(priority);
    }

    @Override
    public final k0.a_2 t(r.g option, Object value) {
        return (GlideRequestOptions) super.t(option, value);
    }

    @Override
    public final k0.a_2 u(r.e_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.u(diskCacheStrategy);
    }

    @Override
    public final k0.a_2 v() {
        return (GlideRequestOptions) super.v();
    }

    @Override
    public final k0.a_2 z(b0.g transformation) {
        // Goes through y with true as the second argument, not through super.z.
        return (GlideRequestOptions) y(transformation, true);
    }
}
