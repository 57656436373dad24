/*
 * Lets Glide's header parsers and BitmapFactory read one InputStream several times. The stream is
 * wrapped in an InputStreamRewinder over a pooled buffer, and every read resets it to the marked
 * start first. stopGrowingBuffers calls fixMarkLimits so the buffer stops growing to keep earlier
 * bytes. Two further constructors reuse the slots for Method objects, or for an engine, callback
 * and job; the image methods cast the slots and work only after the stream constructor.
 */
package app.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.request.ResourceCallback;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class StreamImageHeaderParser implements ImageSource {
    public final Object parsers;
    public final Object arrayPool;
    public final Object reader;

    public StreamImageHeaderParser(InputStream inputStream, List list, ArrayPool arrayPool) {
        Preconditions.checkNotNull(arrayPool, "Argument must not be null");
        this.arrayPool = arrayPool;
        Preconditions.checkNotNull(list, "Argument must not be null");
        this.parsers = list;
        this.reader = new InputStreamRewinder(inputStream, arrayPool);
    }

    @Override
    public int getImageOrientation() throws IOException {
        InputStreamRewinder streamRewinder = (InputStreamRewinder) this.reader;
        RecyclableBufferedInputStream recyclableBufferedInputStream = (RecyclableBufferedInputStream) streamRewinder.rewindAndGet();
        // reset() goes back to the mark set when the rewinder wrapped the stream, so each probe
        // starts at the first byte even after an earlier parser read ahead.
        recyclableBufferedInputStream.reset();
        ArrayPool arrayPool = (ArrayPool) this.arrayPool;
        // The parsers are tried in list order, and the shared array pool supplies their scratch
        // buffers.
        return ImageHeaderParserUtils.getOrientation((List) this.parsers, recyclableBufferedInputStream, arrayPool);
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options opts) throws IOException {
        InputStreamRewinder streamRewinder = (InputStreamRewinder) this.reader;
        RecyclableBufferedInputStream recyclableBufferedInputStream = (RecyclableBufferedInputStream) streamRewinder.rewindAndGet();
        // The full decode also starts from the mark, so earlier orientation or type probes do not
        // shift where the bitmap data begins.
        recyclableBufferedInputStream.reset();
        return BitmapFactory.decodeStream(recyclableBufferedInputStream, null, opts);
    }

    @Override
    public void stopGrowingBuffers() {
        // This is meant to be called once header probing is done and before the full decode, so
        // the mark buffer does not keep growing while the whole image is read.
        InputStreamRewinder streamRewinder = (InputStreamRewinder) this.reader;
        streamRewinder.fixMarkLimits();
    }

    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
        InputStreamRewinder streamRewinder = (InputStreamRewinder) this.reader;
        RecyclableBufferedInputStream recyclableBufferedInputStream = (RecyclableBufferedInputStream) streamRewinder.rewindAndGet();
        recyclableBufferedInputStream.reset();
        ArrayPool arrayPool = (ArrayPool) this.arrayPool;
        return ImageHeaderParserUtils.getType((List) this.parsers, recyclableBufferedInputStream, arrayPool);
    }

    /**
     * Reflection form: the three methods land in reader, arrayPool and parsers, in that order.
     */
    public StreamImageHeaderParser(Method first, Method second, Method third) {
        this.reader = first;
        this.arrayPool = second;
        this.parsers = third;
    }

    /**
     * Engine form: the owner, callback and job are stored in parsers, arrayPool and reader
     * respectively.
     */
    public StreamImageHeaderParser(Engine owner, ResourceCallback callback, Object job) {
        this.parsers = owner;
        this.arrayPool = callback;
        this.reader = job;
    }
}
