package androidx.appcompat.widget;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.glide.ProgressResponseBody;
import app.glide.ProgressSource;

import com.da.config.AdMobBean;

/**
 * Runnable whose action is chosen by a. Kind 5: a download's progress so far goes to its body's
 * listener. Kind 9: the app-open slot starts following the whole app's foreground and background
 * changes.
 */
public final class b implements Runnable {
    public final int a;
    public final Object b;

    public b(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 5:
                ProgressResponseBody body = ((ProgressSource) b).owner;
                body.progressListener.onProgress(body.url, ((ProgressSource) b).bytesRead, body.contentLength());
                return;
            case 9:
                ProcessLifecycleOwner.get().getLifecycle().addObserver((AdMobBean) b);
                return;
        }
    }
}
