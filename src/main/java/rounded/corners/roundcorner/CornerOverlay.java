package rounded.corners.roundcorner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import rounded.corners.roundcorner.protectprocess.OnePixelActivity;
import windowutil.WindowUtils;

/**
 * Draws the applied corner style (pref_style_selected) over the screen, as the sidebar's edge handle
 * is drawn; while the corners are shown, OnePixelActivity keeps the process in front with the
 * screen off. One overlay for the whole app.
 */
public class CornerOverlay extends BroadcastReceiver {
    /**
     * Created only by create(), from the application context, so it never holds an Activity.
     */
    public static CornerOverlay sInstance;
    public final Context context;
    public CornerPreviewView corners;

    public CornerOverlay(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance, whatever context they pass.
     */
    public static CornerOverlay create(Context context) {
        if (sInstance == null) {
            sInstance = new CornerOverlay(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Shows the applied style's corners, or takes them away when no style is applied or may be drawn. */
    public void update() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Removal depends on corners being non-null, so the receiver is unregistered once for each
        // time it was registered below.
        if (!prefs.contains("pref_style_selected") || !WindowUtils.canDrawOverlays(context)) {
            if (corners != null) {
                windowManager.removeView(corners);
                context.unregisterReceiver(this);
                corners = null;
            }
            return;
        }
        if (corners == null) {
            corners = new CornerPreviewView(context, null);
            // only the corners: the screen shows through
            corners.background = 0;
            // TYPE_APPLICATION_OVERLAY is required from API 26 on. NOT_TOUCHABLE and NOT_FOCUSABLE
            // pass touches and keys to the apps beneath.
            windowManager.addView(corners, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT));
            IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            screen.addAction(Intent.ACTION_SCREEN_ON);
            // Registered only when the view is added, matching the single unregister above.
            context.registerReceiver(this, screen);
        }
        // Runs on every update, so a newly applied style redraws an overlay that already exists.
        corners.applyStyle(prefs.getInt("pref_style_selected", 0));
    }

    /** The screen going off starts OnePixelActivity; coming on ends it. */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // NEW_TASK is needed because this context is not an Activity.
            context.startActivity(new Intent(context, OnePixelActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (OnePixelActivity.sInstance != null) {
            OnePixelActivity.sInstance.finish();
        }
    }
}
