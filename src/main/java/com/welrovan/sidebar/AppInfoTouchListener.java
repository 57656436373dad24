/*
 * Opens the system app-details settings screen for one uninstall-list entry's package when its
 * info button is first touched, launching through the adapter's activity.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

public final class AppInfoTouchListener implements View.OnTouchListener {
    public final AppListAdapter adapter;
    public final AppInfo item;

    public AppInfoTouchListener(AppListAdapter adapter, AppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The settings screen opens on first touch rather than on
        // release; returning true consumes the gesture.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Uri.fromParts builds a package-scheme URI from the item's packageName, which
                // tells the details screen which app to show.
                intent.setData(Uri.fromParts("package", this.item.packageName, null));
                // The launch goes through a chooser with an empty title; if it throws, only the
                // stack trace is logged and the touch is still consumed.
                intent = Intent.createChooser(intent, "");
                this.adapter.activity.startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return true;
        }
        // Moves, releases and other actions return false so they pass on.
        return false;
    }
}
