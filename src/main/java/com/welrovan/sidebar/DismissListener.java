/*
 * Reverts eye protection when the overlay-permission dialog closes without its settings button
 * having been pressed. flags[0] is shared with OverlayPermissionListener, which sets it to true on
 * click; here it is only read.
 */
package com.welrovan.sidebar;

import android.content.DialogInterface;

import settings.SidebarPrefs;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final EyeProtectionActivity activity;
    public final boolean[] flags;

    public DismissListener(EyeProtectionActivity activity, boolean[] flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // When the switch is on, protection is switched off, saved to SidebarPrefs, dependent
        // items are disabled and the active filter is hidden; when it is already off, only
        // protectionEnabled is updated.
        if (!this.flags[0]) {
            EyeProtectionActivity activity = this.activity;
            boolean check = activity.enableSwitch.isChecked();
            activity.protectionEnabled = check;
            if (check) {
                // The permission screen was not opened, so turn protection back off
                activity.protectionEnabled = false;
                activity.enableSwitch.setChecked(false);
                SidebarPrefs.setProtectionEnabled(activity, activity.protectionEnabled);
                // The field is false at this point, so the schedule, time and color items are all
                // disabled together.
                boolean enabled = activity.protectionEnabled;
                activity.scheduleSwitch.setEnabled(enabled);
                activity.scheduleItem.setEnabled(enabled);
                activity.startTimeItem.setEnabled(enabled);
                activity.endTimeItem.setEnabled(enabled);
                activity.colorItem.setEnabled(enabled);
                // useOverlay picks which controller was showing the filter, so only that one is
                // hidden.
                if (activity.useOverlay) {
                    activity.overlayController.hide();
                } else {
                    activity.filterController.hide();
                }
            }
        }
    }
}
