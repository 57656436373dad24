package helpers;

import app.theme.listeners.ZipExtractorTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A file an archive entry is extracted into; every chunk written reports the entry's running byte
 * count as the extraction's progress.
 */
public final class ExtractFileStream extends FileOutputStream {
    public final ZipExtractorTask task;
    /**
     * Running byte count for this one entry, held in an int.
     */
    public int written;

    public ExtractFileStream(ZipExtractorTask task, File file) throws FileNotFoundException {
        super(file);
        this.task = task;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        // Writes before reporting, so a write that throws is never counted in the progress.
        super.write(bytes, offset, length);
        ZipExtractorTask.forwardProgress(task, new Integer[]{written += length});
    }
}
