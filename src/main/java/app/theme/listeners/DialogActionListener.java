/*
 * Routes a dialog button press to one of three actions chosen by type, casting owner to the class
 * that action needs. Type 0 applies the theme in a ThemeDownloadActivity, and type 1 opens
 * PermissionHelperActivity in a new task from an AppStatsApplicationActivity. Any other type sends
 * the user to the system overlay-permission screen for this app's package, built as a package:
 * URI.
 */
package app.theme.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.example.application.usetime.AppStatsApplicationActivity;
import com.example.application.usetime.PermissionHelperActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;

import permission.OverlayPermissionDialog;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object owner;

    /**
     * owner must be of the class that matches type; otherwise onClick fails with a
     * ClassCastException.
     */
    public DialogActionListener(Object obj, int type) {
        this.type = type;
        this.owner = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.owner;
        switch (this.type) {
            case 0:
                ((ThemeDownloadActivity) obj).applyTheme();
                return;
            case 1:
                AppStatsApplicationActivity appStatsApplicationActivity = (AppStatsApplicationActivity) obj;
                appStatsApplicationActivity.getClass();
                Intent intent = new Intent(appStatsApplicationActivity, PermissionHelperActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appStatsApplicationActivity.startActivity(intent);
                return;
            default:
                OverlayPermissionDialog permissionDialog = (OverlayPermissionDialog) obj;
                permissionDialog.context.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + permissionDialog.context.getPackageName())));
                // This is the only branch that dismisses the dialog itself.
                dialogInterface.dismiss();
                return;
        }
    }
}
