/*
 * Glide calls transform to crop the loaded bitmap to the target cell and round its corners, using
 * bitmaps from the pool. equals, hashCode and the disk cache key all depend only on the radius, so
 * instances with the same radius share cached results.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A gallery thumbnail: the picture centre-cropped to the cell, with rounded corners (6dp).
 */
public final class ThumbnailTransformation extends BitmapTransformation {
    /**
     * These bytes name this transformation in the disk cache key, and their length feeds hashCode.
     */
    public static final byte[] ID = "imaging.ThumbnailTransformation".getBytes(StandardCharsets.UTF_8);
    public final int radius;

    public ThumbnailTransformation(Context context) {
        // 6dp in pixels; for example, density 2.75 gives round(16.5) = 17.
        radius = Math.round(6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The crop comes first, so the corners are rounded on the final cell size and not on the
        // source picture.
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ThumbnailTransformation && ((ThumbnailTransformation) other).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.length * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
        messageDigest.update((byte) radius);
    }
}
