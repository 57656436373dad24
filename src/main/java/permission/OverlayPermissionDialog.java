package permission;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;

import app.theme.listeners.DialogActionListener;

/** Asks for the overlay permission that the sidebar's edge handle and the screen corners need; "Got it" opens its screen. */
public final class OverlayPermissionDialog {
    public final Context context;

    public OverlayPermissionDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // There is no negative button; dismissing the dialog leaves the permission screen
        // unopened.
        new MaterialAlertDialogBuilder(context).setTitle(R.string.notice).setMessage(R.string.request_draw_over_app)
                .setPositiveButton(R.string.got_it, new DialogActionListener(this, 2)).show();
    }
}
