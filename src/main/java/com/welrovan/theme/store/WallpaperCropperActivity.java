/*
 * Lets the user frame a picture before setting it as wallpaper. The picture comes either from a
 * content URI in the intent data, decoded here, or from a wallpaper item in the "wallpaper_data"
 * extra, which Glide fetches into a target object. onCreate fills in the screen size, sets up the
 * toolbar and crop view, and picks a crop aspect ratio from the picture's shape. The type radio
 * group, the set button and the refresh button are handled by listener objects that each receive
 * this activity. The activity's state is kept in public fields, and the decoded bitmap is recycled
 * in onDestroy.
 */
package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.sidebar.click.ActionClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.cropper.CropImageView;
import com.welrovan.cropper.cropwindow.CropOverlayView;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.ActivityMessageHandler;
import com.umeng.analytics.MobclickAgent;

import display.ScreenConfig;

import util.AppUtils;

import app.theme.listeners.CropTypeListener;
import app.theme.listeners.WallpaperCropperClickListener;
import app.theme.listeners.WallpaperCropperTarget;


public class WallpaperCropperActivity extends AppCompatActivity {
    public Bitmap originalBitmap = null;
    public Bitmap cachedBitmap;
    public CropImageView cropImageView;
    public Uri dataUri;
    public RadioGroup typeGroup;
    public RadioButton scrollTypeButton;
    public RadioButton staticScrollButton;
    public WallpaperManager wallpaperManager;
    public model.WallpaperData wallpaperItem;
    public boolean isWinnerLauncher;
    public View wallpaperInfoView;
    public ActivityMessageHandler messageHandler;
    /**
     * The listeners are built as field initializers, so they exist before onCreate attaches them
     * to views.
     */
    public final CropTypeListener checkedChangeListener = new CropTypeListener(this, 1);
    public final ActionClickListener setClickListener = new ActionClickListener(this, 4);
    public final WallpaperCropperClickListener refreshClickListener = new WallpaperCropperClickListener(this, 1);

    /**
     * Scales the bitmap so its height matches the screen height and keeps its aspect ratio; a null
     * bitmap returns null. ScreenConfig.screenHeight must be non-zero first.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap bitmap2 = bitmap;
        // h is the bitmap height over the screen height: a 2160x3840 picture on a 1920-pixel-high
        // screen gives h = 2, so it becomes 1080x1920.
        float h = (1.0f * ((float) bitmap2.getHeight())) / ((float) ScreenConfig.screenHeight);
        String model = Build.BRAND;
        if (this.isWinnerLauncher && (model.equalsIgnoreCase("huawei") || model.equalsIgnoreCase("honor"))) {
            Bitmap dst = Bitmap.createScaledBitmap(bitmap2, ScreenConfig.screenWidth, (int) (((float) bitmap2.getHeight()) / h), false);
        }
        // Width is rounded to the nearest pixel, while height is truncated toward zero.
        int dstWidth = Math.round(((float) bitmap2.getWidth()) / h);
        int dstHeight = (int) (((float) bitmap2.getHeight()) / h);
        return Bitmap.createScaledBitmap(bitmap2, dstWidth, dstHeight, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_wallpaper_cropper_activity);
        // Locks portrait, so screenWidth and screenHeight below are a portrait pair.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ScreenConfig.init(this);
        // If ScreenConfig.init left either dimension at zero, the default display's metrics are
        // tried. Only positive values are copied, so a zero can still reach the check further
        // down.
        if (ScreenConfig.screenWidth == 0 || ScreenConfig.screenHeight == 0) {
            WindowManager wm =  this.getWindowManager();
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                if (displayMetrics.widthPixels > 0) {
                    ScreenConfig.screenWidth = displayMetrics.widthPixels;
                }

                if (displayMetrics.heightPixels > 0) {
                    ScreenConfig.screenHeight = displayMetrics.heightPixels;
                }
            }
        }
        // From API 21 the window draws the status bar itself, so the translucent flag is cleared
        // and the accent colour applied; older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorAccent));
        }
        this.wallpaperManager = WallpaperManager.getInstance(this);
        this.cropImageView = findViewById(R.id.CropImageView);
        ImageView btnRefresh = findViewById(R.id.fresh);
        Toolbar toolbar = findViewById(R.id.set_wallpager_toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // Relies on the action bar that setSupportActionBar just created from the toolbar.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorAccent)));
        toolbar.setTitleTextColor(Color.WHITE);
        Drawable drawable = toolbar.getNavigationIcon();
        // When the up button produced a navigation icon, it is tinted white to match the title.
        if (drawable != null) {
            toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
        this.wallpaperInfoView = findViewById(R.id.wallpaper_info);
        this.wallpaperInfoView.setOnClickListener(new WallpaperCropperClickListener(this, 0));
        this.messageHandler = new ActivityMessageHandler(this);
        // Either source may be absent: the data URI, the wallpaper item in the extra, or both.
        this.dataUri = getIntent().getData();
        this.wallpaperItem = (model.WallpaperData) getIntent().getSerializableExtra("wallpaper_data");
        CropOverlayView cropOverlayView;
        if (this.dataUri != null) {
            // The descriptor is closed once the picture is decoded, or its decoding failed.
            try (ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(this.dataUri, "r")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Below the memory threshold the file is read twice: first for its bounds only,
                // then for its pixels with a sample size. Example: a 4000x3000 picture on a
                // 1080x1920 screen gives max(4000/1080, 3000/1920) = max(3, 1) = 3. The decoder
                // rounds this down to a power of two and decodes at half size.
                if (ScreenConfig.totalMemory < 1000000L) {
                    // read only the bounds first to pick a sample size that fits the screen
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    options.inSampleSize = outWidth <= ScreenConfig.screenWidth && outHeight <= ScreenConfig.screenHeight ? 1
                            : Math.max(outWidth / ScreenConfig.screenWidth, outHeight / ScreenConfig.screenHeight);
                    options.inJustDecodeBounds = false;
                }
                // At or above the threshold the options stay at their defaults, so the picture is
                // decoded at full size.
                originalBitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                cropImageView.setSourceBitmap(originalBitmap);
            } catch (Throwable e) {
                e.printStackTrace();
                finish();
            }
            // A null decode result shows a toast but does not close the activity.
            if (originalBitmap == null) {
                Toast.makeText(getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
            }
        }
        // Read later by scaleBitmap and by the Glide preload below.
        isWinnerLauncher = "com.winner.launcher".equals(getPackageName());
        cropOverlayView = this.cropImageView.overlayView;
        cropOverlayView.fixAspectRatio = true;
        // Only an overlay that is already initialized has its crop window rebuilt over bitmapRect
        // and redrawn, so the fixed ratio applies to the current window.
        if (cropOverlayView.initialized) {
            cropOverlayView.initCropWindow(cropOverlayView.bitmapRect);
            cropOverlayView.invalidate();
        }
        // A zero here means both init and the display fallback gave nothing. The error is reported
        // and closing is scheduled, but setup continues with the zero values.
        if (ScreenConfig.screenWidth == 0 || ScreenConfig.screenHeight == 0) {
            MobclickAgent.reportError(this, "WallpaperCropper_width_height == 0 " + ScreenConfig.screenWidth + " " + ScreenConfig.screenHeight);
            finish();
            AppUtils.makeToast(getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
        }
        // The default ratio is two screen widths to one screen height, the same ratio the scroll
        // type uses below; it is replaced when a bitmap was decoded.
        cropImageView.setAspectRatio(ScreenConfig.screenWidth * 2, ScreenConfig.screenHeight);
        cropOverlayView = cropImageView.overlayView;
        cropOverlayView.guidelines = 0;
        if (cropOverlayView.initialized) {
            cropOverlayView.initCropWindow(cropOverlayView.bitmapRect);
            cropOverlayView.invalidate();
        }
        typeGroup = findViewById(R.id.croppertype);
        RadioButton staticTypeButton = findViewById(R.id.static_type);
        scrollTypeButton = findViewById(R.id.scroll_type);
        staticScrollButton = findViewById(R.id.static_scroll_type);
        if (originalBitmap != null) {
            // wh is width over height. A 1080x1920 photo (wh 0.5625) is under 0.667, so it checks
            // the static-scroll type with a ratio of 1.1 × 1080 = 1188 to 1920. A 1920x1080 photo
            // checks the scroll type with 2160 to 1920.
            float wh = (float) originalBitmap.getWidth() / originalBitmap.getHeight();
            CropImageView cropImageView;
            int re;
            if (wh < 0.667F) {
                staticScrollButton.setChecked(true);
                cropImageView = this.cropImageView;
                re = (int) (1.1F * ScreenConfig.screenWidth);
                cropImageView.setAspectRatio(re, ScreenConfig.screenHeight);
            } else {
                scrollTypeButton.setChecked(true);
                cropImageView = this.cropImageView;
                re = ScreenConfig.screenWidth * 2;
                cropImageView.setAspectRatio(re, ScreenConfig.screenHeight);
            }
        }

        // The listener is attached after the initial setChecked calls, so those calls do not reach
        // it.
        this.typeGroup.setOnCheckedChangeListener(this.checkedChangeListener);
        Button buttonSet = findViewById(R.id.wallpaperset);
        buttonSet.setOnClickListener(this.setClickListener);
        btnRefresh.setOnClickListener(this.refreshClickListener);
        if (this.wallpaperItem != null) {
            if (isWinnerLauncher) {
                RequestBuilder requestBuilder = Glide.with(this).load(this.wallpaperItem.imageUrl);
                requestBuilder.preload();
            }
            // The progress bar is shown before Glide loads the item's image. An override of
            // Integer.MIN_VALUE in both dimensions is Glide's original-size value, so the target
            // receives the image at full pixel size.
            findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(this)
                    .load(this.wallpaperItem.imageUrl)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                    .into(new WallpaperCropperTarget(this));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up item goes back like the back key, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The isRecycled check stops a second recycle; cachedBitmap is left as it is.
        if (this.originalBitmap != null && !this.originalBitmap.isRecycled()) {
            this.originalBitmap.recycle();
            this.originalBitmap = null;
        }

        // Asks for, but does not force, a garbage collection right after the bitmap is released.
        System.gc();
    }
}
