package app.transform;

import com.bumptech.glide.c_2;

import engine.Resource;

import java.security.MessageDigest;

import load.Transformation;

/**
 * Transformation that hands back the input resource unchanged, so callers can apply a no-op step
 * without a special case.
 */
public final class IdentityTransform implements Transformation {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override // load.Transformation
    public final Resource transform(c_2 context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Adds nothing to the digest, so every use of this transformation contributes the same cache
     * key.
     */
    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }
}
