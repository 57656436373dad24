/*
 * Decodes an InputStream into a bitmap Resource through a Downsampler, first wrapping the stream
 * so read errors are captured and mark limits enforced. A WallpaperImageCache built from the
 * buffered and exception-catching streams is passed in as decode callbacks. Through it, the
 * Downsampler can fix the mark limit and have a stored read error rethrown after decoding.
 */
package app.decode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionCatchingInputStream;
import com.bumptech.glide.util.MarkEnforcingInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class StreamBitmapDecoder implements ResourceDecoder {
    public final ArrayPool arrayPool;
    public final Downsampler decoder;

    public StreamBitmapDecoder(Downsampler downsampler, ArrayPool arrayPool) {
        this.decoder = downsampler;
        this.arrayPool = arrayPool;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        InputStream inputStream = (InputStream) source;
        RecyclableBufferedInputStream bufferedStream;
        boolean ownsBufferedStream;
        // An already buffered stream is reused and left for its owner to release. Otherwise a new
        // buffer backed by arrayPool is created and released here.
        if (inputStream instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) inputStream;
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(inputStream, this.arrayPool);
            ownsBufferedStream = true;
        }
        ExceptionCatchingInputStream exceptionStream;
        exceptionStream = ExceptionCatchingInputStream.obtain(bufferedStream);
        MarkEnforcingInputStream markStream = new MarkEnforcingInputStream(exceptionStream);
        WallpaperImageCache callbacks = new WallpaperImageCache(bufferedStream, exceptionStream);
        try {
            Downsampler downsampler = this.decoder;
            return downsampler.decode(markStream, width, height, options, callbacks);
        } finally {
            exceptionStream.release();
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    @Override
    public final boolean handles(Object source, Options options) {
        return true;
    }

}
