/*
 * Downloads a video and shows the progress on its button. doInBackground fetches the file and
 * writes the thumbnail, and onProgressUpdate relabels the button with the percentage from
 * percent(). onPostExecute then makes the button clickable again and either plays the video or
 * restores the download label with a network-error toast.
 */
package download;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import app.theme.listeners.DownloadTask;
import theme.livewallpaper.ThumbnailSaveTask;

import java.io.File;

/**
 * Downloads a video wallpaper to savePath, keeps a first-frame thumbnail beside it (<name>.jpg)
 * and starts the preview; the button shows the progress meanwhile.
 */
public final class VideoDownloadTask extends DownloadTask {
    public final VideoPreviewActivity activity;
    public final String url;
    public final String savePath;
    public final String name;
    public final View button;

    public VideoDownloadTask(VideoPreviewActivity activity, String url, String savePath, String name, View button) {
        this.activity = activity;
        this.url = url;
        this.savePath = savePath;
        this.name = name;
        this.button = button;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        File video = new File(savePath);
        // A failed download returns FALSE before any thumbnail is made, so onPostExecute takes the
        // error branch.
        if (!download(url, video)) {
            return Boolean.FALSE;
        }
        // The thumbnail is saved in the video's folder as name + ".jpg"; for example, savePath
        // /x/a.mp4 with name "a" gives /x/a.jpg.
        ThumbnailSaveTask.saveFrame(savePath, new File(video.getParent(), name + ".jpg"));
        return Boolean.TRUE;
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        ((TextView) button).setText(percent() + "%");
    }

    @Override
    protected void onPostExecute(Object result) {
        // Both outcomes make the button clickable again, so the user can tap it to play or to
        // retry.
        button.setClickable(true);
        if (Boolean.TRUE.equals(result)) {
            activity.play();
        } else {
            ((TextView) button).setText(R.string.theme_download);
            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
