package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;

import app.sidebar.click.ActionClickListener2;
import app.sidebar.click.MultiActionClickListener2;
import download.VideoDownloadTask;

import java.io.File;

/**
 * Previews a video wallpaper. Its button downloads the video first (to
 * <external files>/VideoWallpaper/<name>.mp4); once the video plays, the button sets it as the
 * wallpaper.
 */
public class VideoPreviewActivity extends AppCompatActivity {
    public Context context;
    public VideoView videoView;
    public View downloadButton;
    public String downloadUrl;
    public String wallpaperName;
    public String videoPath;
    public String videoSource;
    public final VideoWallpaperService wallpaperSetter = new VideoWallpaperService();
    public VideoDownloadTask downloadTask;

    /**
     * label is shown above the video. name names the downloaded file.
     */
    public static void launch(Context context, String url, String label, int position, String name) {
        Intent intent = new Intent(context, VideoPreviewActivity.class)
                .putExtra("video_url", url).putExtra("video_label", label).putExtra("video_name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview_activity);
        context = this;
        downloadUrl = getIntent().getStringExtra("video_url");
        wallpaperName = getIntent().getStringExtra("video_name");
        // For example, name "sea" gives <external files>/VideoWallpaper/sea.mp4. Whether this file
        // exists decides if the preview plays at once.
        videoPath = getExternalFilesDir(null) + File.separator + "VideoWallpaper" + File.separator + wallpaperName + ".mp4";
        videoSource = videoPath;
        videoView = findViewById(R.id.video_view);
        ((TextView) findViewById(R.id.video_label)).setText(getIntent().getStringExtra("video_label"));
        downloadButton = findViewById(R.id.video_download);
        downloadButton.setOnClickListener(new MultiActionClickListener2(this, 5));
        findViewById(R.id.video_close).setOnClickListener(new ActionClickListener2(this, 7));
        // A video downloaded earlier plays immediately. Otherwise the button first downloads it.
        if (new File(videoPath).exists()) {
            play();
        }
    }

    /** Loops the downloaded video; the button then sets it as the wallpaper. */
    public final void play() {
        videoView.setVideoPath(videoPath);
        // Looping is set in the prepared callback, because the player exists only from then on.
        videoView.setOnPreparedListener(player -> player.setLooping(true));
        videoView.start();
        ((TextView) downloadButton).setText(R.string.video_set_wallpaper);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A download still running is cancelled, so it stops with this screen.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
    }
}
