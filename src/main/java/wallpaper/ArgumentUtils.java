/*
 * Stores what each live wallpaper should show in one shared-preferences file that the live
 * wallpaper services read, and asks the system to make a service the live wallpaper. putString
 * writes every value; most setters only write one key, so the new value takes effect when the
 * running service next reads it. applyWaterRippleWallpaper writes its two keys before it calls
 * setLiveWallpaper, so the service finds them when the system starts it. isLiveWallpaperRunning
 * checks whether a given service of this package is the current wallpaper.
 */
package wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.store.livewallpaper.waterripple.WaterRippleWallpaperService;

/**
 * Live wallpapers: what each one shows is kept in the live_wallpaper_shared_preferences, where its
 * service reads it; setLiveWallpaper asks the system to set one.
 */
public final class ArgumentUtils {

    /**
     * Every value goes through here into the same file, so each key name must match the one its
     * service reads.
     */
    public static void putString(Context context, String key, String value) {
        // Mode 4 is Context.MODE_MULTI_PROCESS, so a service in another process reloads the file.
        // commit writes to disk before it returns, which keeps the value ahead of any wallpaper
        // start that follows.
        context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4).edit().putString(key, value).commit();
    }

    public static void applyWaterRippleWallpaper(Context context, String background, String mask) {
        putString(context, "water_ripple_background", background);
        putString(context, "water_ripple_mask", mask);
        // This runs last, so both keys are already on disk when the service starts.
        setLiveWallpaper(context, WaterRippleWallpaperService.class);
    }

    public static boolean isLiveWallpaperRunning(Context context, String serviceName) {
        // getWallpaperInfo returns null while a static wallpaper is set, which gives false here.
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && info.getPackageName().equals(context.getPackageName()) && info.getServiceName().equals(serviceName);
    }

    /** Opens the system's preview of the live wallpaper, or its live wallpaper list where there is none. */
    public static void setLiveWallpaper(Context context, Class service) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, service))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If the system has no preview activity, startActivity throws, for example
        // ActivityNotFoundException, and the generic chooser opens instead.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The setters below only store a path; none of them starts or restarts a wallpaper.
     */
    public static void setBezierClockBackground(Context context, String path) {
        putString(context, "bezier_clock_background", path);
    }

    public static void setHypnoClockBackground(Context context, String path) {
        putString(context, "hypno_clock_background", path);
    }

    public static void setParticleBackground(Context context, String path) {
        putString(context, "particle_background", path);
    }

    public static void setXperiaZ01Background(Context context, String path) {
        putString(context, "xperiaz01_background", path);
    }

    public static void setXperiaZ02Background(Context context, String path) {
        putString(context, "xperiaz02_background", path);
    }

    public static void setXperiaZ03Background(Context context, String path) {
        putString(context, "xperiaz03_background", path);
    }

    public static void setSpaceWallpaperPath(Context context, String path) {
        putString(context, "space_wallpaper_path", path);
    }
}
