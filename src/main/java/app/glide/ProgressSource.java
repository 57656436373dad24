/*
 * Forwards reads to the delegate source while keeping a running byte total, and posts a
 * main-thread callback whenever that total grows.
 */
package app.glide;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

public final class ProgressSource extends ForwardingSource {
    public final ProgressResponseBody owner;

    public ProgressSource(ProgressResponseBody body, BufferedSource source) {
        super(source);
        owner = body;
    }

    public long bytesRead;

    public long lastNotifiedBytes;

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        long read = delegate().read(sink, 8192L);

        // For example, reads returning 8192, 3000 and then -1 at end of stream give totals 8192,
        // 11192 and 11192; the end-of-stream read adds nothing, so lastNotifiedBytes stops a third
        // post.
        long bytesRead = this.bytesRead + (read == -1 ? 0L : read);
        this.bytesRead = bytesRead;

        if (owner.progressListener != null && lastNotifiedBytes != bytesRead) {
            lastNotifiedBytes = bytesRead;
            ProgressResponseBody.mainHandler.post(new androidx.appcompat.widget.b(this, 5));
        }

        return read;
    }
}
