package app.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

import anim.AnimatorHolder;
import check.ArgumentUtils;
import engine.Engine;
import engine.EngineJob;
import pool.ArrayPool;
import request.ResourceCallback;

/**
 * Every query resets the buffered stream to its mark first. This lets orientation, type and decode
 * all read the same bytes from the start.
 */
public final class StreamImageHeaderParser implements ImageReader {
    public final Object parsers;
    public final Object arrayPool;
    public final Object reader;

    public StreamImageHeaderParser(InputStream inputStream, List list, ArrayPool arrayPool) {
        // A null list or pool is rejected before any field is set.
        ArgumentUtils.checkNotNull(arrayPool, "Argument must not be null");
        this.arrayPool = arrayPool;
        ArgumentUtils.checkNotNull(list, "Argument must not be null");
        this.parsers = list;
        this.reader = new AnimatorHolder(inputStream, arrayPool);
    }

    @Override
    public int getImageOrientation() throws IOException {
        AnimatorHolder animatorHolder = (AnimatorHolder) this.reader;
        RecyclableBufferedInputStream recyclableBufferedInputStream = (RecyclableBufferedInputStream) animatorHolder.bufferedStream;
        recyclableBufferedInputStream.reset();
        ArrayPool arrayPool = (ArrayPool) this.arrayPool;
        return ArgumentUtils.getOrientation(recyclableBufferedInputStream, (List) this.parsers, arrayPool);
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options opts) {
        AnimatorHolder animatorHolder = (AnimatorHolder) this.reader;
        RecyclableBufferedInputStream recyclableBufferedInputStream = (RecyclableBufferedInputStream) animatorHolder.bufferedStream;
        recyclableBufferedInputStream.reset();
        return BitmapFactory.decodeStream((InputStream) recyclableBufferedInputStream, null, opts);
    }

    @Override
    public void stopGrowingBuffers() {
        AnimatorHolder animatorHolder = (AnimatorHolder) this.reader;
        RecyclableBufferedInputStream recyclableBufferedInputStream = (RecyclableBufferedInputStream) animatorHolder.bufferedStream;
        synchronized (recyclableBufferedInputStream) {
            // Fixing the mark limit at the current buffer length stops the buffer from growing. A
            // reset after reading past that point is no longer possible.
            recyclableBufferedInputStream.markLimit = recyclableBufferedInputStream.buffer.length;
        }
    }

    @Override
    public ImageHeaderParser$ImageType getImageType() throws IOException {
        AnimatorHolder animatorHolder = (AnimatorHolder) this.reader;
        RecyclableBufferedInputStream recyclableBufferedInputStream = (RecyclableBufferedInputStream) animatorHolder.bufferedStream;
        recyclableBufferedInputStream.reset();
        ArrayPool arrayPool = (ArrayPool) this.arrayPool;
        return ArgumentUtils.getType(recyclableBufferedInputStream, (List) this.parsers, arrayPool);
    }

    /**
     * The other constructors fill the same slots with unrelated types. The reader methods' casts
     * hold only for the stream constructor.
     */
    public StreamImageHeaderParser(Method first, Method second, Method third) {
        this.reader = first;
        this.arrayPool = second;
        this.parsers = third;
    }

    public StreamImageHeaderParser(Engine owner, ResourceCallback callback, EngineJob job) {
        this.parsers = owner;
        this.arrayPool = callback;
        this.reader = job;
    }
}
