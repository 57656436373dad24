package app.glide;

import android.os.Handler;
import android.os.Looper;

import com.liblauncher.glide.ProgressManager$$ExternalSyntheticLambda1;

import d7.b0_2;
import d7.p0_2;

import java.util.logging.Logger;

import n7.h_2;
import n7.q_2;
import n7.t_2;

/**
 * Wraps delegate: length and content type pass straight through, only reading is counted.
 */
public final class ProgressResponseBody extends p0_2 {
    public static final Handler mainHandler;
    public final String url;
    public final p0_2 delegate;

    static {
        // Bound to the main looper so progress updates run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final ProgressManager$$ExternalSyntheticLambda1 progressListener;

    public ProgressResponseBody(String str, ProgressManager$$ExternalSyntheticLambda1 listener, p0_2 body) {
        delegate =body;
        url = str;
        progressListener = listener;
    }

    @Override
    public final long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public final b0_2 contentType() {
        return delegate.contentType();
    }

    public t_2 bufferedSource;

    @Override
    public final h_2 source() {
        // Built once and cached, so repeated calls share one counter and one buffer over the
        // delegate's source.
        if (bufferedSource == null) {
            h_2 source = delegate.source();
            ProgressSource progressSource = new ProgressSource(this, source);
            Logger logger = q_2.a;
            bufferedSource = new t_2(progressSource);
        }

        return bufferedSource;
    }
}
