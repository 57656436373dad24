package app.theme.listeners;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the store's download tasks: fetches a URL into a file, counting the bytes in
 * downloadedBytes and publishing them as progress.
 */
public abstract class DownloadTask extends AsyncTask {
    public int downloadedBytes;
    public int totalBytes;

    public static void reportProgress(DownloadTask task, Integer[] values) {
        // The cast hands the array over as the varargs array itself, so each Integer becomes one
        // progress value.
        task.publishProgress((Object[]) values);
    }

    /** Writes to a temporary file first, so a failed download leaves no partial file behind. */
    public final boolean download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any code other than 200, redirects included, returns false before anything is
            // written.
            if (connection.getResponseCode() != 200) {
                return false;
            }
            // -1 when the server sends no length, and percent then stays 0.
            totalBytes = connection.getContentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new ProgressFileOutputStream(this, part)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file);
        } catch (IOException e) {
            // Only the temporary file is removed. An existing file at the target path is left as
            // it was.
            part.delete();
            return false;
        }
    }

    /** The share downloaded so far, 0 to 100. */
    public final int percent() {
        // The 100L keeps the product in long range. For example, 512 of 2048 bytes gives 25, and
        // 30,000,000 × 100 would overflow an int.
        return totalBytes > 0 ? (int) (downloadedBytes * 100L / totalBytes) : 0;
    }
}
