/*
 * A click listener that keeps its activity and, on click, builds a multi-choice dialog from the
 * apps that HideAppsShowActivity.queryApps returns. One boolean array holds the check states: it
 * starts from the stored preference, the dialog's callback changes it, and OK reads it to rebuild
 * the preference string before asking the activity to reload.
 */
package com.p.launcher;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;

import java.util.List;

/**
 * The hide-apps chooser: a dialog of all apps with the hidden ones checked. OK keeps the checked
 * packages in pref_hide_apps ("pkg;pkg;"); "Settings" opens the launcher settings.
 */
final class ChoseAppsActivity$3 implements View.OnClickListener {
    final Activity this$0;

    ChoseAppsActivity$3(Activity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        // The held activity must be a HideAppsShowActivity, or this cast fails.
        HideAppsShowActivity activity = (HideAppsShowActivity) this$0;
        List<ResolveInfo> apps = HideAppsShowActivity.queryApps(activity);
        String hidden = PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_hide_apps", "");
        CharSequence[] labels = new CharSequence[apps.size()];
        boolean[] checked = new boolean[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).loadLabel(activity.getPackageManager());
            // An app starts checked when its package name followed by ';' appears in the stored
            // string; an empty preference checks none.
            checked[i] = hidden.contains(apps.get(i).activityInfo.packageName + ";");
        }
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.hide_apps_title)
                .setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    StringBuilder packages = new StringBuilder();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            // For example, with two apps checked the string is "com.a;com.b;", and
                            // with none checked it is empty.
                            packages.append(apps.get(i).activityInfo.packageName).append(';');
                        }
                    }
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_hide_apps", packages.toString()).apply();
                    // The apps are reloaded after the edit has been applied, so the activity reads
                    // the new list.
                    activity.loadHiddenApps();
                })
                .setNeutralButton(R.string.settings_title, new OpenSettingsClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
