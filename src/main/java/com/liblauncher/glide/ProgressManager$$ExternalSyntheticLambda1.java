package com.liblauncher.glide;

import app.func.Func2;
import app.glide.ProgressManager;

/**
 * The one progress listener that every ProgressResponseBody reports to, on the main thread. It
 * hands bytes read and content length (-1 when unknown) to the listener registered for the url in
 * ProgressManager.progressListeners.
 */
public final class ProgressManager$$ExternalSyntheticLambda1 {
    public final void onProgress(String url, long bytesRead, long totalBytes) {
        // Progress for a url with no registered listener is dropped.
        Func2 listener = (Func2) ProgressManager.progressListeners.get(url);
        if (listener != null) {
            listener.invoke(bytesRead, totalBytes);
        }
    }
}
