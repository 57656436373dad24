package overlay;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;

import app.theme.listeners.DialogChoiceClickListener;

/** Asks for the overlay permission that the eye-protection tint needs; "Got it" opens its screen. */
public final class OverlayPermissionHelper {
    public final Context context;

    public OverlayPermissionHelper(Context context) {
        this.context = context;
    }

    public void show() {
        // There is no negative button; dismissing the dialog leaves the permission screen
        // unopened.
        new MaterialAlertDialogBuilder(context).setTitle(R.string.notice).setMessage(R.string.request_draw_over_app)
                .setPositiveButton(R.string.got_it, new DialogChoiceClickListener(this, 2)).show();
    }
}
