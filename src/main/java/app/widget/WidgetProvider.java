/*
 * Chooses its role by the kind given to its constructor. It describes a custom launcher widget:
 * kind 1 is a walking-weather widget and any other kind a parallax wallpaper display. It is also a
 * Glide encoder that writes ByteBuffers to files, a transcoder that copies a GIF's bytes into a
 * ByteResource, and a bitmap pool that keeps nothing. As a pool factory it creates digest objects,
 * and as a video decoder it sets a retriever's source. Lifecycle listeners are started as soon as
 * they are added and are never removed. Static helpers resolve library file names and decode
 * base64 image data URLs.
 */
package app.widget;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Base64;
import android.util.Log;

import app.coding.ByteResource;

import callback.Disposable;

import com.welrovan.plauncher.R;
import com.p.launcher.CustomAppWidget;
import com.p.launcher.LauncherApplication;

import digest.DigestWrapper;

import engine.DigestCollector;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.pool.FactoryPools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.BufferView;

import video.Decoder;

/**
 * One class serves several roles; the kind passed to the constructor selects the widget variant
 * and, in create, the hasher type.
 */
public class WidgetProvider implements CustomAppWidget, Lifecycle, ResourceTranscoder, Disposable, FactoryPools.Factory, Decoder, BitmapPool, Encoder {
    /**
     * Chooses the branch in each switch; 1 and 10 are the only values with branches of their own.
     */
    public final int kind;

    @Override
    public boolean encode(Object data, File file, Options options) {
        // Writes the whole buffer with Glide's ByteBufferUtil. An IOException makes the method
        // return false rather than throw, so the caller sees that the write failed.
        ByteBuffer byteBuffer = (ByteBuffer) data;
        boolean wrote;
        try {
            ByteBufferUtil.toFile(byteBuffer, file);
            wrote = true;
        } catch (IOException e) {
            Log.isLoggable("ByteBufferEncoder", Log.DEBUG);
            wrote = false;
        }
        return wrote;
    }

    @Override
    public void removeListener(LifecycleListener observer) {
    }

    @Override
    public void back(String msg) {
    }

    @Override
    public void trimMemory(int level) {
    }

    public WidgetProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public int getResizeMode() {
        // Both branches give the same value, so every kind has the same resize mode.
        switch (kind) {
            case 1:
                return 3;
            default:
                return 3;
        }
    }

    @Override
    public void addListener(LifecycleListener lifecycleCallbacks) {
        // Starting the listener at once and never stopping it works because removeListener does
        // nothing.
        lifecycleCallbacks.onStart();
    }

    @Override
    public int getIcon() {
        switch (kind) {
            case 1:
                return R.drawable.weather_update_image;
            default:
                return R.drawable.weather_update_image;
        }
    }

    @Override
    public String getLabel() {
        switch (kind) {
            case 1:
                return "Walking weather";
            default:
                // Labels for kinds other than 1 come from string resources through the application
                // context, so they follow the device language; kind 1 has a fixed English label.
                return LauncherApplication.getContext().getResources().getString(R.string.wallpaper_parallax);
        }
    }

    @Override
    public int getMinSpanX() {
        // Kind 1 defaults to 4×1 cells and can shrink to 1×1. Other kinds default to 4×2 and
        // cannot shrink below that.
        switch (kind) {
            case 1:
                return 1;
            default:
                return 4;
        }
    }

    @Override
    public int getMinSpanY() {
        switch (kind) {
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public int getPreviewImage() {
        switch (kind) {
            case 1:
                return R.drawable.parallax_beach_weather_preview;
            default:
                return R.drawable.digital_clock_preview_icon;
        }
    }

    @Override
    public int getSpanX() {
        switch (kind) {
            case 1:
                return 4;
            default:
                return 4;
        }
    }

    @Override
    public int getSpanY() {
        switch (kind) {
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public int getWidgetLayout() {
        switch (kind) {
            case 1:
                return R.layout.app_custom_walking_weather_widget;
            default:
                return R.layout.app_custom_paralaxy_wallpaper_display_widget;
        }
    }

    @Override
    public void clearMemory() {
    }

    @Override // BitmapPool: bitmaps are made and recycled, never kept, so the pool holds nothing
    public long getMaxSize() {
        return 0;
    }

    @Override // BitmapPool
    public void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override
    public Object create() {
        // On a platform without SHA-256, the NoSuchAlgorithmException comes out wrapped in a
        // RuntimeException.
        switch (kind) {
            case 10:
                return new DigestCollector();
            default:
                try {
                    return new DigestWrapper(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
        }
    }

    public static String libraryFileName(String str) {
        // Names already in lib*.so form are returned as they are; others go through
        // System.mapLibraryName, which turns "foo" into "libfoo.so" on Android.
        return (!str.startsWith("lib") || !str.endsWith(".so")) ? System.mapLibraryName(str) : str;
    }

    @Override // ResourceTranscoder
    public Resource transcode(Resource resource, Options options) {
        byte[] byteArray;
        // The GIF's encoded bytes come from the buffer held by the drawable.
        ByteBuffer buffer = ((GifDrawable) resource.get()).getBuffer();
        BufferView bufferView;
        // A view over the backing array is made only for writable, array-backed buffers. Read-only
        // buffers and buffers without an array go through the copy below.
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            bufferView = new BufferView(buffer.array(), buffer.arrayOffset(), buffer.limit());
        } else {
            bufferView = null;
        }
        // The backing array can be used directly only when it is exactly the buffer's content
        if (bufferView != null && bufferView.offset == 0 && bufferView.limit == bufferView.data.length) {
            byteArray = buffer.array();
        } else {
            // Copying through a read-only duplicate leaves the original buffer's position and
            // limit untouched; bytes 0 up to the limit are copied.
            ByteBuffer asReadOnlyBuffer = buffer.asReadOnlyBuffer();
            byteArray = new byte[asReadOnlyBuffer.limit()];
            ((Buffer) asReadOnlyBuffer).position(0);
            asReadOnlyBuffer.get(byteArray);
        }
        return new ByteResource(byteArray);
    }

    @Override // BitmapPool
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // There is no real pooling: every request allocates a new bitmap, which matches getMaxSize
        // returning 0.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override // BitmapPool
    public void put(Bitmap bitmap) {
        // The bitmap is recycled at once, so the caller must not use it after handing it back.
        bitmap.recycle();
    }

    public static ByteArrayInputStream decodeDataUrl(String dataUrl) {
        // Accepts only data:image URLs whose header before the first comma ends in ;base64, and
        // decodes the text after that comma. Every other form throws IllegalArgumentException.
        if (dataUrl.startsWith("data:image")) {
            int commaIndex = dataUrl.indexOf(',');
            if (commaIndex == -1) {
                throw new IllegalArgumentException("Missing comma in data URL.");
            }
            if (dataUrl.substring(0, commaIndex).endsWith(";base64")) {
                // Flag 0 is Base64.DEFAULT. Malformed base64 makes Base64.decode throw
                // IllegalArgumentException.
                return new ByteArrayInputStream(Base64.decode(dataUrl.substring(commaIndex + 1), 0));
            }
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        throw new IllegalArgumentException("Not a valid image data URL.");
    }

    @Override // BitmapPool
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // Like get, this returns a newly created bitmap rather than a reused one with leftover
        // pixels.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override // video.Decoder
    public void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object data) {
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) data;
        // Points the retriever at the descriptor's byte range, so an asset stored inside a larger
        // file is read from its start offset for its length only.
        mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }
}
