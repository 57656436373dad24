/*
 * Handles a dialog button press by kind. Kind 0 opens the system overlay-permission screen for
 * this app and records the request on the SidebarToolsHolder. Every other kind confirms the badge
 * app list dialog through BadgeAppListAdapter.onDialogConfirm.
 */
package app.sidebar.click;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.appbadge.BadgeAppListAdapter;

public final class ActionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Must be a SidebarToolsHolder when kind is 0 and a BadgeAppListAdapter otherwise; a mismatch
     * fails at the cast.
     */
    public final RecyclerView.Adapter adapter;

    public ActionDialogListener(int kind, RecyclerView.Adapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index which is ignored, so any button of the dialog triggers the action.
        switch (kind) {
            case 0: {
                SidebarToolsHolder holder = (SidebarToolsHolder) adapter;
                Context ctx = holder.context;
                String pkg = "package:" + ctx.getPackageName();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse(pkg));
                // If an activity resolves the intent, it is targeted explicitly. If none does, the
                // intent is wrapped in a chooser instead.
                ComponentName resolved = intent.resolveActivity(ctx.getPackageManager());
                if (resolved != null) {
                    intent.setComponent(resolved);
                } else {
                    intent = Intent.createChooser(intent, "");
                }
                ctx.startActivity(intent);
                holder.overlayPermissionRequested = true;
                return;
            }
            default: {
                BadgeAppListAdapter.onDialogConfirm((BadgeAppListAdapter) adapter);
                return;
            }
        }
    }
}
