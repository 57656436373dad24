package listeners;

import android.view.View;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.ThemeDownloadActivity;

import app.theme.listeners.DownloadTask;
import app.theme.listeners.ZipExtractorTask;

import java.io.File;

/**
 * Downloads a theme's zip into savePath and unpacks it into savePath/<theme name>, showing the
 * progress on the detail screen's download button, which offers "apply" once the theme is in.
 */
public final class ThemeDownloadTask extends DownloadTask {
    public final ThemeDownloadActivity activity;
    public final String url;
    public final String savePath;
    public ZipExtractorTask extractor;

    public ThemeDownloadTask(ThemeDownloadActivity activity, String url, String savePath, DownloadCallback callback) {
        this.activity = activity;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    protected void onPreExecute() {
        activity.downloadButton.setProgress(0);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The trimmed name is used for both the zip and the folder.
        String name = activity.themeData.name.trim();
        // File inserts the separator itself here.
        File zip = new File(savePath, name + ".zip");
        if (!download(url, zip)) {
            return Boolean.FALSE;
        }
        // savePath + name gets no separator, so savePath must end with '/'.
        extractor = new ZipExtractorTask(activity, zip.getPath(), savePath + name);
        // The extraction's byte count, or -1 when it failed
        Long extracted = (Long) extractor.doInBackground(params);
        // Runs the extraction on this same background thread; 0 or more counts as success,
        // anything else becomes FALSE.
        return extracted >= 0 ? extracted : Boolean.FALSE;
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        activity.downloadButton.setProgress(percent());
    }

    @Override
    protected void onPostExecute(Object result) {
        // Only a Long means success; FALSE from either the download or the extraction lands in the
        // else branch.
        if (result instanceof Long) {
            // Sends the installed-theme broadcasts of the extraction.
            extractor.onPostExecute(result);
            // From here on the item counts as installed.
            activity.themeData.installed = true;
            activity.downloadButton.setState(2);
            // a downloaded theme can take another icon shape before it is applied
            activity.changeIconShapeView.setVisibility(View.VISIBLE);
        } else {
            activity.downloadButton.setState(0);
            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
