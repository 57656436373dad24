package wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.preference.PreferenceManager;

import java.io.IOException;

/**
 * Sets static wallpapers. Targets: 1 the home screen, 2 the lock screen.
 */
public final class WallpaperUtil {

    /** Scales the bitmap to cover size and crops the middle, so it fills size exactly. */
    public static Bitmap scaleBitmap(Bitmap bitmap, PointF size) {
        // The larger ratio makes both sides cover size. E.g. 1000x500 into 500x500: scale 1.0,
        // stays 1000x500, and the crop starts at x 250, y 0.
        float scale = Math.max(size.x / bitmap.getWidth(), size.y / bitmap.getHeight());
        // Math.max keeps rounding from leaving the scaled bitmap a pixel short of size, which
        // createBitmap would reject.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max((int) size.x, Math.round(bitmap.getWidth() * scale)),
                Math.max((int) size.y, Math.round(bitmap.getHeight() * scale)), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - (int) size.x) / 2, (scaled.getHeight() - (int) size.y) / 2, (int) size.x, (int) size.y);
    }

    /** Drops the wallpaper manager's copy of the current wallpaper before a new one is set. */
    public static void prepare(Activity activity) {
        // Frees the cached bitmap so the old and new wallpaper are not held in memory at once.
        WallpaperManager.getInstance(activity).forgetLoadedWallpaper();
    }

    /** Stores the size the wallpaper was suggested at, so the launcher can suggest it again. */
    public static void updateWallpaperState(Context context) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        // Saves what the manager reports now, whoever made the last suggestion.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("wallpaper.width", manager.getDesiredMinimumWidth())
                .putInt("wallpaper.height", manager.getDesiredMinimumHeight()).apply();
    }

    public static void setWallpaper(Activity activity, Bitmap bitmap, PointF size, int target) throws IOException {
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        if (size != null) {
            // Only when a size is given; otherwise the last suggestion stays.
            manager.suggestDesiredDimensions((int) size.x, (int) size.y);
        }
        // Any target but 2 sets the home screen; a null crop hint means the whole bitmap, and true
        // allows backup.
        manager.setBitmap(bitmap, null, true, target == 2 ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM);
    }
}
