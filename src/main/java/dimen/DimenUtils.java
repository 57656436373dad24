package dimen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;

/** Sizes, screen facts and a few system actions. */
public final class DimenUtils {
    /** Whether the screen's long side is at least 1.97 times its short side, once checked. */
    public static boolean sIsLongScreen;
    /**
     * sIsLongScreen means nothing until this is true.
     */
    public static boolean sRatioChecked;
    /** When set, back leaves the theme tabs at once. */
    public static boolean finishOnBack;

    public static int dpToPx(Context context, float dp) {
        // For example, 16 dp at density 2.75 gives 44 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getStatusBarHeight(Resources resources) {
        // This is 0 when the framework has no such dimension.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The height the navigation bar takes from the screen, 0 when there is none. */
    public static int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        // Equal heights mean the bar takes no height, for example when hidden or at the side in
        // landscape.
        if (real.y == usable.y) return 0;
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns the framework dimension, not the measured difference of the two sizes.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True only for a connected active network. False when there is no ConnectivityManager.
        return info != null && info.isConnected();
    }

    /** Home and lock screen wallpapers can be set apart from Android 7.0 on. */
    public static boolean hasWallpaperTargetChoice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity context needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A missing browser is caught instead of crashing the caller.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Asks the system to uninstall the package. */
    public static void uninstallApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike openBrowser, a failure to start reaches the caller.
        context.startActivity(intent);
    }
}
