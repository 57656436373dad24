/*
 * Wraps an OkHttp response body so that its length and type come from the delegate while its bytes
 * are read through a ProgressSource that counts them. The wrapper is created with the request URL
 * and a listener, and source() builds the counting chain once and reuses it, so repeated calls do
 * not restart the count.
 */
package app.glide;

import android.os.Handler;
import android.os.Looper;

import com.liblauncher.glide.ProgressManager$$ExternalSyntheticLambda1;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
    public static final Handler mainHandler;
    public final String url;
    public final ResponseBody delegate;

    static {
        // Bound to the main looper, so the callbacks ProgressSource posts run on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final ProgressManager$$ExternalSyntheticLambda1 progressListener;

    public ProgressResponseBody(String str, ProgressManager$$ExternalSyntheticLambda1 listener, ResponseBody body) {
        delegate =body;
        url = str;
        progressListener = listener;
    }

    @Override
    public final long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public final MediaType contentType() {
        return delegate.contentType();
    }

    public BufferedSource bufferedSource;

    @Override
    public final BufferedSource source() {
        if (bufferedSource == null) {
            BufferedSource source = delegate.source();
            ProgressSource progressSource = new ProgressSource(this, source);
            bufferedSource = Okio.buffer(progressSource);
        }

        return bufferedSource;
    }
}
