/*
 * The screen is built in onCreate and, by a programmatic click, hands the intent's picture at once
 * to the placeholder's listener. The set button then routes to onClick. loadImage puts a decodable
 * picture into cropView and closes the screen otherwise. onClick uses whatever cropView currently
 * holds.
 */
package com.android.wallpaperpicker;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.cropper.CropImageView;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.WallpaperSetActivity;

import app.decode.WallpaperImageCache;
import app.sidebar.click.ConfigClickListener;
import db.SavedWallpaperDatabase;
import display.ScreenConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picture in the intent's data to the screen's shape, sets it as the wallpaper and
 * saves it (with a thumbnail) among the picker's saved wallpapers.
 */
public class WallpaperCropActivity extends AppCompatActivity implements View.OnClickListener {
    public View placeholderView;
    public CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_crop_activity);
        ScreenConfig.init(this);
        cropView = findViewById(R.id.CropImageView);
        // The frame takes the screen's width-to-height proportion, read after ScreenConfig.init
        // has been called.
        cropView.setAspectRatio(ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        findViewById(R.id.wallpaperset).setOnClickListener(this);
        placeholderView = findViewById(R.id.crop_placeholder);
        // The listener gets kind 4, this activity and the intent's data URI.
        placeholderView.setOnClickListener(new ConfigClickListener(4, this, getIntent().getData()));
        // Fires that listener right away, so no tap on the placeholder is needed.
        placeholderView.performClick();
    }

    public final void loadImage(Uri uri, Object options, boolean fromPicker) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream yields null for data that is not a picture, which falls through to the
            // error below.
            if (bitmap != null) {
                cropView.setSourceBitmap(bitmap);
                return;
            }
        } catch (IOException | RuntimeException ignored) {
        }
        // Reached on undecodable data or any IOException or RuntimeException from opening or
        // reading, and the screen then closes.
        Toast.makeText(this, R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onClick(View v) {
        Bitmap cropped = cropView.getCroppedBitmap();
        try {
            WallpaperManager.getInstance(this).setBitmap(cropped);
            // The current time in milliseconds names both the picture and its thumbnail, giving
            // each save its own name.
            String name = String.valueOf(System.currentTimeMillis());
            File dir = new File(getFilesDir(), "saved_wallpapers");
            File image = new File(dir, name + ".jpg");
            WallpaperSetActivity.saveBitmapToCache(cropped, image.getPath());
            ((SavedWallpaperDatabase) new WallpaperImageCache(this).data).addImage(new File(dir, "thumb/" + name + ".png").getPath(), image.getPath());
            Toast.makeText(this, R.string.set_wallpaper_success, Toast.LENGTH_SHORT).show();
            finish();
        } catch (IOException e) {
            Toast.makeText(this, R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
