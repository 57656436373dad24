package app.decode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

/**
 * Wraps a Bitmap. Its size is taken from Util.getBitmapByteSize.
 */
public final class BitmapResource implements Resource {
    public final Bitmap bitmap;

    public BitmapResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The encoder that wraps a drawable's bitmap this way only reads it, so the pool is not kept.
     */
    public BitmapResource(Bitmap bitmap, BitmapPool pool) {
        this(bitmap);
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
