package app.glide;

import n7.h_2;
import n7.j_2;

public final class ProgressSource extends j_2 {
    public final ProgressResponseBody owner;

    public ProgressSource(ProgressResponseBody body, h_2 source) {
        super(source);
        owner = body;
    }

    public long bytesRead;

    public long lastNotifiedBytes;

    @Override
    public final long n(n7.f sink, long byteCount) {
        // Reads at most 8192 bytes per call whatever byteCount is; -1 marks end of stream and adds
        // nothing to the total.
        long read = a.n(sink, 8192L);

        long bytesRead = this.bytesRead + (read == -1 ? 0L : read);
        this.bytesRead = bytesRead;

        // Posts only when the total has changed, so an end-of-stream read does not post again.
        if (owner.progressListener != null && lastNotifiedBytes != bytesRead) {
            lastNotifiedBytes = bytesRead;
            ProgressResponseBody.mainHandler.post(new androidx.appcompat.widget.b(this, 5));
        }

        return read;
    }
}
