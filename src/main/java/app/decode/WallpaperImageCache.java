/*
 * Holds two untyped fields, helper and data, whose meaning depends on the constructor that built
 * the instance. In the lock role, data maps keys to WriteLock entries and helper is a kind-13
 * CategoryTabListener pool that unlock returns freed locks to. StreamBitmapDecoder builds it from
 * its buffered and exception-catching streams to serve as Downsampler callbacks. A j0_2 paired
 * with a zzgu backs the two logging methods, and the generic constructor supplies other pairs,
 * such as the Palette array and clock used by back. Each method casts the fields to the types its
 * own role needs.
 */
package app.decode;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import cache.WriteLock;

import callback.Disposable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionCatchingInputStream;
import com.bumptech.glide.util.Preconditions;

import com.android.billingclient.api.h0_2;
import com.android.billingclient.api.j0_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgu;
import com.google.android.gms.internal.play_billing.zzhd;
import com.google.android.gms.internal.play_billing.zzhe;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.PaletteUpdateTask;

import db.SavedWallpaperDatabase;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class WallpaperImageCache implements DecodeCallbacks, h0_2, Disposable {
    public final Object helper;
    public Object data;

    public WallpaperImageCache(Context context) {
        // If a file with this name sits in the cache directory, it is moved to the app's database
        // path before SavedWallpaperDatabase is created.
        File cacheDir = context.getCacheDir();
        File cacheFile = new File(cacheDir, "saved_wallpaper_images.db");
        File newCacheFile = context.getDatabasePath("saved_wallpaper_images.db");
        if (cacheFile.exists()) {
            cacheFile.renameTo(newCacheFile);
        }
        this.data = new SavedWallpaperDatabase(context);
        this.helper = context;
    }

    /**
     * Starts with no registered locks and an empty pool for reusing WriteLock objects.
     */
    public WallpaperImageCache() {
        this.data = new HashMap<String, WriteLock>();
        this.helper = new CategoryTabListener(13);
    }

    public WallpaperImageCache(Context context, zzgu loggingContext) {
        this.helper = new j0_2(context);
        this.data = loggingContext;
    }

    public WallpaperImageCache(RecyclableBufferedInputStream bufferedStream, ExceptionCatchingInputStream exceptionStream) {
        this.data = bufferedStream;
        this.helper = exceptionStream;
    }

    public WallpaperImageCache(Object helper, Object data) {
        this.data = data;
        this.helper = helper;
    }

    public void unlock(String safeKey) {
        WriteLock writeLock;
        synchronized (this) {
            // A lock must be registered under safeKey; a missing key fails this check with a
            // NullPointerException.
            Object entry = ((HashMap) this.data).get(safeKey);
            Preconditions.checkNotNull(entry, "Argument must not be null");
            writeLock = (WriteLock) entry;
            int i = writeLock.interestedThreads;
            // interestedThreads must be at least 1 here; a count of 0 means more unlocks than
            // holders.
            if (i < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + writeLock.interestedThreads);
            }
            int i2 = i - 1;
            writeLock.interestedThreads = i2;
            // The entry stays while others still hold interest (2 drops to 1). When the count
            // reaches 0, the entry is removed and its WriteLock goes back to the pool, after
            // checking that the removed object is the one just read.
            if (i2 == 0) {
                WriteLock removed = (WriteLock) ((HashMap) this.data).remove(safeKey);
                if (!removed.equals(writeLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                ((CategoryTabListener) this.helper).release(removed);
            }
        }
        // Unlocking happens after leaving the synchronized block, so other threads are not held up
        // on this object meanwhile. The same WriteLock may already be back in the pool by then.
        writeLock.lock.unlock();
    }

    public void logMetric(zzga event) {
        // A null event is ignored, and a failure while building or sending the entry is caught and
        // logged.
        if (event == null) {
            return;
        }
        try {
            zzhd builder = zzhe.zzy();
            builder.zzn((zzgu) this.data);
            // The entry combines the zzgu in data with the event and is passed to the j0_2 in
            // helper.
            builder.zzl(event);
            ((j0_2) this.helper).a((zzhe) builder.zzf());
        } catch (Throwable t) {
            zzb.zzl("BillingLogger", "Unable to log.", t);
        }
    }

    @Override
    public void back(String key) {
        // Only the first Palette of the array in data is used. The update is posted to the clock
        // in helper as a task holding this instance, not run here.
        Palette swatches = ((Palette[])this.data)[0];
        PaletteUpdateTask command = new PaletteUpdateTask(this, swatches);
        ((LiuDigtalClock)this.helper).post(command);
    }

    @Override
    public void onDecodeComplete(BitmapPool resourceConsumer, Bitmap resource) {
        try {
            ExceptionCatchingInputStream exceptionStream = (ExceptionCatchingInputStream) this.helper;
            // A read error stored by the exception-catching stream during decoding is rethrown
            // here. Before that, any decoded bitmap is put back into the pool.
            IOException iOException = exceptionStream.getException();
            if (iOException != null) {
                if (resource != null) {
                    resourceConsumer.put(resource);
                }
                throw iOException;
            }
        } catch (Throwable thrown) {
            // the stored exception is passed on without being declared
            throw rethrow(thrown);
        }
    }

    public void logQueryEvent(zzge event) {
        if (event == null) {
            return;
        }
        try {
            zzhd builder = zzhe.zzy();
            builder.zzn((zzgu) this.data);
            builder.zzm(event);
            ((j0_2) this.helper).a((zzhe) builder.zzf());
        } catch (Throwable t) {
            zzb.zzl("BillingLogger", "Unable to log.", t);
        }
    }

    @Override
    public void onObtainBounds() {
        // Fixes the mark limit while holding the buffered stream's own lock.
        RecyclableBufferedInputStream bufferedStream = (RecyclableBufferedInputStream) this.data;
        synchronized (bufferedStream) {
            bufferedStream.fixMarkLimit();
        }
    }

    /**
     * The unchecked cast lets any Throwable, including a checked IOException, be thrown from a
     * method that declares none. The RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
