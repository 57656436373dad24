package app.theme.listeners;

import android.widget.RadioGroup;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.WallpaperCropperActivity;

import display.ScreenConfig;

/**
 * The cropper's wallpaper types: static takes one screen, scroll two screens' width, static-scroll
 * 1.1 screens' width, each one screen high.
 */
public final class CropTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final WallpaperCropperActivity activity;

    public CropTypeListener(WallpaperCropperActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the two below, including the static type, crops at one screen's width.
        int width = ScreenConfig.screenWidth;
        if (checkedId == R.id.scroll_type) {
            width = ScreenConfig.screenWidth * 2;
        } else if (checkedId == R.id.static_scroll_type) {
            // A 1080 px wide screen gives (int) 1188.0 = 1188.
            width = (int) (ScreenConfig.screenWidth * 1.1f);
        }
        // Only the ratio is fixed. The crop keeps the screen's height against the chosen width.
        activity.cropImageView.setAspectRatio(width, ScreenConfig.screenHeight);
    }
}
