/*
 * Rebuilds the grid from scratch each time an install change is reported. It removes every child,
 * then adds one clickable label for each app that HideAppsShowActivity.queryApps returns. The
 * constructor adds nothing, so the grid stays empty until the first call.
 */
package com.p.launcher.allapps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.TextView;

import com.p.launcher.HideAppsShowActivity;

import appinstall.AppInstallListener;

/** The list of all launchable apps, one label each, listed again when an app is installed or removed. */
public class AllAppsContainerView extends GridLayout implements AppInstallListener {
    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAppInstallChange() {
        removeAllViews();
        PackageManager pm = getContext().getPackageManager();
        for (ResolveInfo info : HideAppsShowActivity.queryApps(getContext())) {
            TextView label = new TextView(getContext());
            label.setText(info.loadLabel(pm));
            // The intent names both the package and the activity class, so a click starts exactly
            // that app's entry.
            Intent launch = new Intent(Intent.ACTION_MAIN).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            // FLAG_ACTIVITY_NEW_TASK lets the start work whatever kind of context the view holds.
            label.setOnClickListener(v -> getContext().startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
            addView(label);
        }
    }
}
