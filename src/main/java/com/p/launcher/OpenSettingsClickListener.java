/*
 * Dialog button listener that opens SettingsActivity from the activity reached through its
 * ChoseAppsActivity$3 owner. The owner's this$0 must be a HideAppsShowActivity, or the cast fails.
 */
package com.p.launcher;

import android.content.DialogInterface;
import android.content.Intent;

import com.p.launcher.setting.SettingsActivity;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final ChoseAppsActivity$3 owner;

    public OpenSettingsClickListener(ChoseAppsActivity$3 choseAppsActivity$3) {
        this.owner = choseAppsActivity$3;
    }

    /**
     * The dialog and the button index are ignored, so any button wired to this listener opens
     * settings.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HideAppsShowActivity activity = (HideAppsShowActivity) this.owner.this$0;
        // reading a static field makes sure the class is initialized
        int initToken = SettingsActivity.sInitToken;
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
