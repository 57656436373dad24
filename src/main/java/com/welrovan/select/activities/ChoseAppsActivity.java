package com.welrovan.select.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.liblauncher.compat.ComponentKey;

import java.util.ArrayList;

import app.freestyle.ClickActionHandler;
import app.sidebar.click.MultiActionClickListener2;

/**
 * The app chooser: the picker with the chosen apps' activities as its result. OK returns
 * RESULT_OK with "intent_key_apps", the ComponentNames checked; cancel returns RESULT_CANCELED.
 */
public class ChoseAppsActivity extends SelectAppsActivity {

    /**
     * Opens the chooser for requestCode with apps (ComponentKeys or package names) checked, the
     * packages in hiddenPkgs ("pkg;pkg;...") left out, and at most maxCount apps to check.
     */
    public static void startForResult(Activity activity, ArrayList apps, String hiddenPkgs, String title, int requestCode, int maxCount) {
        ArrayList<Parcelable> selected = new ArrayList<>();
        // ComponentKey items give their component; anything else is cast to String as a package
        // name.
        for (Object app : apps) {
            if (app instanceof ComponentKey) {
                selected.add(((ComponentKey) app).componentName);
            } else {
                // Stands for the package by its launch activity.
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage((String) app);
                // Packages without a launch activity are dropped, so fewer apps may start checked.
                if (launch != null) {
                    selected.add(launch.getComponent());
                }
            }
        }
        Intent intent = new Intent(activity, ChoseAppsActivity.class)
                .putParcelableArrayListExtra("extra_selected", selected)
                .putExtra("extra_filter_pkgs", hiddenPkgs)
                .putExtra("extra_title", title)
                .putExtra("extra_max_count", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Set after super.onPostCreate, by which point okButton and cancelButton must exist.
        okButton.setOnClickListener(new MultiActionClickListener2(this, 6));
        cancelButton.setOnClickListener(new ClickActionHandler(this, 6));
    }
}
