package windowutil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.welrovan.plauncher.R;

/** Window, permission and icon helpers. */
public final class WindowUtils {
    /** LauncherApps lists the launchable activities of every user from Android 5.0 on. */
    public static final boolean hasLauncherApps = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    /** Dangerous permissions are granted at run time from Android 6.0 on. */
    public static final boolean needsRuntimePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        // Rounded, not truncated: 1.5 dp at density 2 gives 3 px, and 0.3 dp at density 1 gives 0.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static boolean canDrawOverlays(Context context) {
        // Below Android 6.0 the manifest permission is enough, so this is always true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Starts the activity; when none can handle the intent a toast says so. */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.no_app_for_intent, Toast.LENGTH_SHORT).show();
        }
    }

    /** Draws the icon into a bitmap of the launcher icon size. */
    public static Bitmap createIconBitmap(Context context, Drawable icon) {
        // The launcher icon size in pixels for this density; the icon is stretched to a square.
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // setBounds changes the drawable itself, so a shared drawable keeps these bounds
        // afterwards.
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Makes the status bar transparent over the window background. */
    public static void adjustStatusBar(Window window) {
        // Without this flag the window ignores the bar colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void adjustNavigationBar(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
