package theme.livewallpaper;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import app.theme.listeners.DownloadTask;
import app.theme.listeners.ZipExtractorTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Fetches a live wallpaper's files. With a zip name: downloads url to dir/zip and unpacks it into
 * saveDir/<zip name without .zip>. Without: saves a frame of the video at url as the PNG
 * dir/fileName (a video wallpaper's thumbnail). downloadListener hears how it ended.
 */
public final class ThumbnailSaveTask extends DownloadTask {

    public interface DownloadListener {
        void onDownloadFinished(boolean success);
    }

    public final String url;
    public final String dir;
    public final String saveDir;
    public final String fileName;
    public DownloadListener downloadListener;

    /**
     * zip is kept as fileName; a non-null saveDir selects the download-and-unpack mode.
     */
    public ThumbnailSaveTask(String url, String dir, String saveDir, String zip) {
        this.url = url;
        this.dir = dir;
        this.saveDir = saveDir;
        this.fileName = zip;
    }

    /**
     * With no saveDir, doInBackground saves a video frame instead of downloading.
     */
    public ThumbnailSaveTask(String url, String dir, String fileName) {
        this(url, dir, null, fileName);
    }

    /** A frame from the start of the video, written as PNG; false when none can be read. */
    public static boolean saveFrame(String video, File out) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Remote videos use the overload that takes request headers; the plain one is for
            // local paths.
            if (video.startsWith("http")) {
                retriever.setDataSource(video, new HashMap<>());
            } else {
                retriever.setDataSource(video);
            }
            // Time 0 is in microseconds; the retriever may return a nearby key frame, and null
            // when none decodes.
            Bitmap frame = retriever.getFrameAtTime(0);
            // Creates the thumbnail folder on first use.
            out.getParentFile().mkdirs();
            try (OutputStream stream = new FileOutputStream(out)) {
                return frame != null && frame.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
        } catch (RuntimeException | IOException e) {
            return false;
        } finally {
            // Released on every path; on newer platforms release declares IOException.
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The same file is the thumbnail in one mode and the downloaded zip in the other.
        File target = new File(dir, fileName);
        if (saveDir == null) {
            return saveFrame(url, target);
        }
        // A failed download reports false without unpacking. Otherwise "Moon.zip" unpacks into
        // saveDir/Moon; replace drops every ".zip" in the name.
        if (!download(url, target)) {
            return Boolean.FALSE;
        }
        // -1: the archive could not be unpacked
        return (Long) new ZipExtractorTask(null, target.getPath(), saveDir + File.separator + fileName.replace(".zip", "")).doInBackground(params) >= 0;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (downloadListener != null) {
            // Only Boolean.TRUE counts as success, so a null or any other result reports false.
            downloadListener.onDownloadFinished(Boolean.TRUE.equals(result));
        }
    }
}
