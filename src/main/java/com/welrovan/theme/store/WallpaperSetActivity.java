package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;

import app.theme.listeners.DialogChoiceClickListener;
import app.theme.listeners.ThemePreviewLoadCallback;
import app.theme.listeners.ZipExtractorTask;
import dimen.DimenUtils;
import display.ScreenConfig;
import loading.LoadCallback;
import model.WallpaperData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sets a picture as wallpaper as it is, two screens wide (no cropping; two fingers zoom the
 * preview). The picture is the intent's data Uri or the online wallpaper in extra
 * "wallpaper_data"; once set it is kept in the wallpaper folder.
 */
public class WallpaperSetActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView imageView;
    public View progressBar;
    public Handler helper;
    public Uri wallpaperUri;
    public WallpaperData wallpaperData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_set_activity);
        // saveThumbnail sizes thumbnails from ScreenConfig.screenWidth.
        ScreenConfig.init(this);
        imageView = findViewById(R.id.set_image);
        progressBar = findViewById(R.id.progressBar1);
        findViewById(R.id.wallpaperset).setOnClickListener(this);
        // 1002 reports success and 1001 failure, as the set task sends them.
        helper = new Handler(Looper.getMainLooper(), msg -> {
            findViewById(R.id.watting).setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), msg.what == 1002 ? R.string.set_wallpaper_success : R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
            return true;
        });
        wallpaperUri = getIntent().getData();
        wallpaperData = (WallpaperData) getIntent().getSerializableExtra("wallpaper_data");
        // A data Uri wins over wallpaper_data. A local picture shows at once, so the progress bar
        // goes now, while an online one waits on Glide.
        if (wallpaperUri != null) {
            imageView.setImageURI(wallpaperUri);
            progressBar.setVisibility(View.GONE);
        } else if (wallpaperData != null) {
            Glide.with(this).load(wallpaperData.imageUrl).listener(LoadCallback.listener(new ThemePreviewLoadCallback(this, 1))).into(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        // Devices offering a choice of target ask first; otherwise the set task starts at once.
        if (DimenUtils.hasWallpaperTargetChoice()) {
            new MaterialAlertDialogBuilder(this).setTitle(R.string.wallpaper_instructions)
                    .setItems(R.array.which_wallpaper_options, new DialogChoiceClickListener(this, 1)).show();
        } else {
            new ZipExtractorTask(this, this, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /** Keeps a copy of a picked picture (and its thumbnail) in the wallpaper folder. */
    public static void cacheWallpaperFile(Context context, Uri uri) throws IOException {
        File dir = WallpaperLocalView.wallpaperDir();
        // A file already in the wallpaper folder is not copied again.
        if ("file".equals(uri.getScheme()) && dir.equals(new File(uri.getPath()).getParentFile())) {
            return;
        }
        // The name comes from the Uri text's hash, so the same Uri overwrites its earlier copy; it
        // is at most 8 hex digits.
        File file = new File(dir, "local_" + Integer.toHexString(uri.toString().hashCode()) + ".jpg");
        dir.mkdirs();
        // Both streams close even when reading or writing fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // A file that does not decode gives null, and saveThumbnail then writes no thumbnail.
        saveThumbnail(BitmapFactory.decodeFile(file.getPath()), file);
    }

    /** Saves the wallpaper at path (a .jpg in the wallpaper folder) with its thumbnail. */
    public static void saveBitmapToCache(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        saveThumbnail(bitmap, file);
    }

    /** thumb/<name>.png beside the wallpaper, a quarter of the screen wide. */
    public static void saveThumbnail(Bitmap bitmap, File wallpaper) throws IOException {
        if (bitmap == null) {
            return;
        }
        String name = wallpaper.getName();
        // The wallpaper name must have an extension; both callers here pass a .jpg.
        File thumb = new File(wallpaper.getParentFile(), "thumb/" + name.substring(0, name.lastIndexOf('.')) + ".png");
        thumb.getParentFile().mkdirs();
        // A 1080 wide screen gives 270; a 2160×1920 picture then gives a 270×240 thumbnail.
        // Integer division is used, and the floor of 1 keeps both sizes positive.
        int width = Math.max(1, ScreenConfig.screenWidth / 4);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, Math.max(1, width * bitmap.getHeight() / bitmap.getWidth()), true);
        try (OutputStream out = new FileOutputStream(thumb)) {
            // PNG is lossless, so the quality of 100 has no effect.
            small.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
