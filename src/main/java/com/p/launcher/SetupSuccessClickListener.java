/*
 * Positive button handler for the hidden apps tip dialog built by ButtonClickListener. It stores a
 * fixed value under the two-finger-up gesture preference key and confirms with a short toast.
 */
package com.p.launcher;

import android.content.DialogInterface;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.p.launcher.setting.LauncherPrefs;

public final class SetupSuccessClickListener implements DialogInterface.OnClickListener {
    public final ButtonClickListener owner;

    public SetupSuccessClickListener(ButtonClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The activity is reached through the owning click listener's target, which must be a
        // HideAppsShowActivity.
        HideAppsShowActivity _this = (HideAppsShowActivity) this.owner.target;
        LauncherPrefs.putString(_this, "pref_guesture_two_fingers_up", "13");
        Toast.makeText(_this, R.string.set_up_successful, Toast.LENGTH_SHORT).show();
    }
}
