/*
 * Shows every app from HideAppsShowActivity.queryApps as a checkbox list in a dialog. The
 * hidden-badge set is read into hiddenPackages once, when the adapter is built. Ticking a box only
 * edits that in-memory copy, and onDialogConfirm writes it back to the preference, so Cancel drops
 * the edits. The set is keyed by package, so two entries of one package share one state.
 */
package com.p.launcher.appbadge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sidebar.click.ActionDialogListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;
import com.p.launcher.HideAppsShowActivity;

import java.util.HashSet;
import java.util.List;

/**
 * The apps with a checkbox each: checked apps show notification badges. The dialog's OK keeps the
 * unchecked packages in pref_badge_hidden_apps (a string set).
 */
public class BadgeAppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Context context;
    final List<ResolveInfo> apps;
    final HashSet<String> hiddenPackages;

    public BadgeAppListAdapter(Context context) {
        this.context = context;
        apps = HideAppsShowActivity.queryApps(context);
        // The stored set is copied into a new HashSet, since the set SharedPreferences returns is
        // not to be changed in place.
        hiddenPackages = new HashSet<>(PreferenceManager.getDefaultSharedPreferences(context).getStringSet("pref_badge_hidden_apps", new HashSet<>()));
    }

    /** The dialog of the list, with OK and Cancel. */
    public static void showDialog(Activity activity) {
        BadgeAppListAdapter adapter = new BadgeAppListAdapter(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.badge_apps_title)
                .setView(list)
                .setPositiveButton(R.string.yes, new ActionDialogListener(1, adapter))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void onDialogConfirm(BadgeAppListAdapter adapter) {
        // Writes the whole set in place of the stored one; apply saves it in the background.
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putStringSet("pref_badge_hidden_apps", adapter.hiddenPackages).apply();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new CheckBox(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckBox box = (CheckBox) holder.itemView;
        String pkg = apps.get(position).activityInfo.packageName;
        // A recycled box still holds the previous row's listener, which setChecked would fire and
        // so add or remove the wrong package.
        box.setOnCheckedChangeListener(null);
        box.setText(apps.get(position).loadLabel(context.getPackageManager()));
        // Checked means badges shown, so a box is checked when its package is not in the hidden
        // set.
        box.setChecked(!hiddenPackages.contains(pkg));
        box.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                hiddenPackages.remove(pkg);
            } else {
                hiddenPackages.add(pkg);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
