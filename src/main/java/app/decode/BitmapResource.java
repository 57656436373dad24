package app.decode;

import android.graphics.Bitmap;

import engine.Resource;

import util.Util;

/**
 * Wraps a Bitmap. Its size is taken from Util.getBitmapByteSize.
 */
public final class BitmapResource implements Resource {
    public final Bitmap bitmap;

    public BitmapResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final int getSize() {
        return Util.getBitmapByteSize(this.bitmap);
    }

    @Override
    public final Class getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public final Object get() {
        return bitmap;
    }

    /**
     * Does nothing: the bitmap is neither recycled nor pooled here.
     */
    @Override
    public final void recycle() {
    }

}
