package display;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import dimen.DimenUtils;

/** Screen size and memory of the device, and the prime prompt's click state. */
public final class ScreenConfig {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    /** Total memory in kB, known after init. */
    public static long totalMemory;
    public static int primeRateClickCount;
    /** When the free-prime or no-ads offer was last clicked; -1 when it was not. */
    public static long freePrimeClickTime = -1L;
    public static long noAdClickTime = -1L;

    static {
        // Values from system resources, used until init. They can be smaller than the full
        // display.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    /** Reads the full display size and the total memory. */
    public static void init(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Bytes to kB: 4294967296 bytes gives 4194304.
        totalMemory = info.totalMem / 1024;
    }

    public static void openUrl(Context context, String url) {
        DimenUtils.openBrowser(context, url);
    }
}
