/*
 * Saves a cropped wallpaper in the background. onPreExecute runs first on the UI thread, showing
 * the progress bar and reading the cropped bitmap and the checked type button from the cropper
 * activity. doInBackground then sizes and applies the bitmap by mode and caches the source, and
 * onPostExecute hides the progress bar. The outcome goes to the activity's handler: message 1002
 * after applying and 1001 on any failure.
 */
package app.theme.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.IOException;

import display.ScreenConfig;
import wallpaper.WallpaperUtil;

public final class WallpaperSaveTask extends AsyncTask
{
	/**
	 * Where the bitmap goes: 1 sets it only through the WallpaperManager, 3 sets it there and also
	 * through WallpaperUtil with 2, and any other value passes the mode on to WallpaperUtil.
	 */
	public final int mode;
	public Bitmap bitmap;
	public ProgressBar progressBar;
	public Context context;
	/**
	 * Holds -1 until onPreExecute reads the checked radio id; if the id matches none of the three
	 * types, size stays null and no dimensions are suggested.
	 */
	public int whichChecked;
	public final WallpaperCropperActivity activity;

	public WallpaperSaveTask(WallpaperCropperActivity activity, WallpaperCropperActivity context, int mode)
	{
		this.bitmap = null;
		this.whichChecked = -1;
		this.activity = activity;
		this.mode = mode;
	}

	@Override
    public final Object doInBackground(Object[] params)
    {
        WallpaperCropperActivity activity = this.activity;
        PointF size = null;
        try {
            int id = this.whichChecked;
            if(id == R.id.static_type) {
                size = new PointF(((float)ScreenConfig.screenWidth), ((float)ScreenConfig.screenHeight));
                activity.wallpaperManager.suggestDesiredDimensions(ScreenConfig.screenWidth, ScreenConfig.screenHeight);
                WallpaperUtil.updateWallpaperState(activity.getApplicationContext());
            }
            else if(id == R.id.scroll_type) {
                // Scroll type uses twice the screen width, for example 2160 x 1920 on a 1080 x
                // 1920 screen; static scroll below uses 1.1 times the width, which gives 1188.
                size = new PointF(ScreenConfig.screenWidth * 2, ScreenConfig.screenHeight);
                activity.wallpaperManager.suggestDesiredDimensions(ScreenConfig.screenWidth * 2, ScreenConfig.screenHeight);
                WallpaperUtil.updateWallpaperState(activity.getApplicationContext());
            }
            else if(id == R.id.static_scroll_type) {
                size = new PointF(((float)ScreenConfig.screenWidth) * 1.1f, ((float)ScreenConfig.screenHeight));
                activity.wallpaperManager.suggestDesiredDimensions(((int)(((float)ScreenConfig.screenWidth) * 1.1f)), ScreenConfig.screenHeight);
                WallpaperUtil.updateWallpaperState(activity.getApplicationContext());
            }
            // The cropped bitmap is replaced by the activity's scaled version before it is
            // applied.
            this.bitmap = activity.scaleBitmap(this.bitmap);
            if(this.mode == 3) {
                activity.wallpaperManager.setBitmap(this.bitmap);
                WallpaperUtil.setWallpaper(activity, this.bitmap, size, 2);
            }
            else if(this.mode == 1) {
                activity.wallpaperManager.setBitmap(this.bitmap);
            }
            else {
                WallpaperUtil.setWallpaper(activity, this.bitmap, size, this.mode);
            }

            Handler handler = activity.messageHandler;
            if(handler != null) {
                handler.sendEmptyMessage(1002);
            }

            // A picked URI takes precedence over a wallpaper item; for an item, the uncropped
            // cached bitmap is what gets saved under the item's path.
            if(activity.dataUri != null) {
                WallpaperSetActivity.cacheWallpaperFile(activity, activity.dataUri);
            }
            else if(activity.wallpaperItem != null) {
                WallpaperSetActivity.saveBitmapToCache(activity.cachedBitmap, activity.wallpaperItem.path);
            }

            return Boolean.TRUE;
        }
        catch (OutOfMemoryError e) {
            // Asks the runtime to reclaim memory after the failed allocation, then reports failure
            // the same way as the other cases.
            System.gc();
            e.printStackTrace();
            activity.messageHandler.sendEmptyMessage(1001);
            return Boolean.FALSE;
        }
        catch (IOException e) {
            e.printStackTrace();
            activity.messageHandler.sendEmptyMessage(1001);
            return Boolean.FALSE;
        }
        catch (Exception e) {
            e.printStackTrace();
            // Each failure sends the 1001 failure message; the handler is made in onCreate,
            // before the set button can start this task.
            activity.messageHandler.sendEmptyMessage(1001);
            return Boolean.FALSE;
        }
    }

	@Override
    public final void onPreExecute()
    {
        super.onPreExecute();
        WallpaperCropperActivity activity = this.activity;
        this.progressBar = (ProgressBar)activity.findViewById(R.id.progressBar1);
        this.progressBar.setVisibility(View.VISIBLE);
        try {
            // These are read here on the UI thread because views must not be touched from
            // doInBackground; if this throws, bitmap stays null and whichChecked stays -1.
            this.bitmap = activity.cropImageView.getCroppedBitmap();
            this.whichChecked = activity.typeGroup.getCheckedRadioButtonId();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
    public final void onPostExecute(Object result)
    {
        super.onPostExecute(((Boolean) result));
        // progressBar was set in onPreExecute, which always runs before this.
        this.progressBar.setVisibility(View.INVISIBLE);
    }
}
