/*
 * Dialog button handler that sends the user to the system overlay-permission screen for this
 * package and then sets flags[0], the array it shares with DismissListener, so that listener
 * leaves protection on.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OverlayPermissionListener implements DialogInterface.OnClickListener {
    public final EyeProtectionActivity activity;
    public final boolean[] flags;

    public OverlayPermissionListener(EyeProtectionActivity activity, boolean[] flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.activity;
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
        // Set only after startActivity returns, so if the launch throws the flag stays false.
        this.flags[0] = true;
    }
}
