package rounded.corners.roundcorner.protectprocess;

import android.app.Activity;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.callbacks.ActionRunnable;

/** A one-pixel window that keeps the process in front while the screen is off. */
public class OnePixelActivity extends Activity {
    /** The one shown, which CornerOverlay ends when the screen comes on. */
    public static OnePixelActivity sInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The latest created instance replaces any earlier one here.
        sInstance = this;
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // A 1x1 window in the top-left corner, so it is practically invisible.
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
    }

    /** With the screen on it steps behind the task the user is in (ActionRunnable kind 0). */
    @Override
    protected void onResume() {
        super.onResume();
        // Only with the screen on; while the screen is off it stays in front.
        if (((PowerManager) getSystemService(POWER_SERVICE)).isInteractive()) {
            getWindow().getDecorView().post(new ActionRunnable(this, 0));
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared so that a destroyed activity is not finished later.
        sInstance = null;
        super.onDestroy();
    }
}
