/*
 * Runs when the popup-permission dialog from ConfigClickListener closes. Unless the button marked
 * confirmation first, it disables the sidebar preference, clears shouldToggle and turns off
 * whichever toggle the holder uses.
 */
package app.sidebar.click;

import android.content.DialogInterface;

import settings.SidebarPrefs;

public final class PermissionDismissListener implements DialogInterface.OnDismissListener {
    public final SidebarToolsHolder owner;
    /**
     * One-element array shared with the button listener, so its write is visible here at dismiss
     * time.
     */
    public final boolean[] confirmed;

    public PermissionDismissListener(SidebarToolsHolder owner, boolean[] confirmed) {
        this.owner = owner;
        this.confirmed = confirmed;
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        if (!confirmed[0]) {
            SidebarToolsHolder holder = owner;
            SidebarPrefs.setEnabled(holder.context, false);
            holder.shouldToggle = false;
            if (holder.useXiaomi) holder.xiaomiToggle.turnOff();
            else holder.defaultToggle.turnOff();
        }
    }
}
