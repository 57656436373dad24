/*
 * Writes a download to a file while keeping a running byte total on its DownloadTask and reporting
 * that total after each write.
 */
package app.theme.listeners;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ProgressFileOutputStream extends FileOutputStream {
    public final DownloadTask progress;

    public ProgressFileOutputStream(DownloadTask downloadTask, File file) throws FileNotFoundException {
        super(file);
        this.progress = downloadTask;
    }

    @Override // java.io.FileOutputStream
    public final void write(byte[] bArr, int i, int length) throws IOException {
        super.write(bArr, i, length);
        DownloadTask downloadTask = this.progress;
        // Counting happens only after the write succeeds, and only in this overload. Writes of
        // 8192, 8192 and 1000 bytes report 8192, 16384 and 17384.
        DownloadTask.reportProgress(downloadTask, new Integer[]{downloadTask.downloadedBytes += length});
    }
}
