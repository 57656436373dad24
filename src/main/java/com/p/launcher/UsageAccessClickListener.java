/*
 * Dialog button listener that opens the system usage access settings with GuideSetDefaultActivity
 * started on top of it, then sets OsUtil.sSmartRefreshDesktop.
 */
package com.p.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import com.p.launcher.util.OsUtil;

final class UsageAccessClickListener implements DialogInterface.OnClickListener {

    final Workspace this$0;

    public UsageAccessClickListener(Workspace workspace) {
        this.this$0 = workspace;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.this$0.mLauncher;
        try {
            // With startActivities, the last intent in the array ends up on top of the task, so
            // the guide screen shows over the settings screen.
            context.startActivities(Build.BRAND.equals("Xiaomi") ? new Intent[]{new Intent("android.settings.USAGE_ACCESS_SETTINGS"), new Intent(context, GuideSetDefaultActivity.class)} : new Intent[]{new Intent("android.settings.USAGE_ACCESS_SETTINGS"), new Intent(context, GuideSetDefaultActivity.class)});
            // This line is reached only if startActivities did not throw.
            OsUtil.sSmartRefreshDesktop = true;
        } catch (Exception e) {
        }
    }
}
