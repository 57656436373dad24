/*
 * Lists the launchable activities whose package appears in the pref_hide_apps preference, each
 * with its label and icon, and starts whichever one is tapped. onCreate wires the two buttons and
 * the grid, then loadHiddenApps asks the package manager for every launcher activity once, keeps
 * the hidden ones and builds the grid's adapter from them. The list is read only in onCreate, so
 * later changes to the preference show only when the screen is created again.
 */
package com.p.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hidden apps: those whose packages pref_hide_apps lists ("pkg;pkg;"). A tap starts one; the
 * edit button opens the hide-apps chooser, the tip button offers the two-finger gesture.
 */
public class HideAppsShowActivity extends AppCompatActivity {
    GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_apps_show);
        findViewById(R.id.hide_apps_tip).setOnClickListener(new ButtonClickListener(this, 1));
        findViewById(R.id.hide_apps_edit).setOnClickListener(new ChoseAppsActivity$3(this));
        grid = findViewById(R.id.hide_apps_grid);
        // When the adapter has no items, for example because nothing is hidden, the grid is
        // replaced by the hide_apps_empty view.
        grid.setEmptyView(findViewById(R.id.hide_apps_empty));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The item is the ResolveInfo that loadHiddenApps put into the adapter.
            ResolveInfo app = (ResolveInfo) parent.getItemAtPosition(position);
            // Each grid entry is started as a launcher would start it: MAIN with LAUNCHER, aimed
            // at the exact package and activity class.
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app.activityInfo.packageName, app.activityInfo.name));
        });
        loadHiddenApps();
    }

    /** The launchable activities of all apps, in the package manager's order. */
    public static List<ResolveInfo> queryApps(Context context) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return context.getPackageManager().queryIntentActivities(main, 0);
    }

    void loadHiddenApps() {
        // An unset preference gives "", so no app matches and the empty view shows.
        String hidden = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_hide_apps", "");
        ArrayList<ResolveInfo> apps = new ArrayList<>();
        for (ResolveInfo app : queryApps(this)) {
            // This is a substring test on the name plus ';', so "b.c;" is also found inside
            // "a.b.c;". An app with several launcher activities adds all of them.
            if (hidden.contains(app.activityInfo.packageName + ";")) {
                apps.add(app);
            }
        }
        // simple_list_item_1 has a TextView as its root, which is why super.getView's result can
        // be cast to TextView below.
        grid.setAdapter(new ArrayAdapter<ResolveInfo>(this, android.R.layout.simple_list_item_1, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                ResolveInfo app = getItem(position);
                // The label and icon are loaded again each time a row is bound.
                view.setText(app.loadLabel(getPackageManager()));
                // The icon is the top drawable, so it sits above the label.
                view.setCompoundDrawablesWithIntrinsicBounds(null, app.loadIcon(getPackageManager()), null, null);
                return view;
            }
        });
    }
}
