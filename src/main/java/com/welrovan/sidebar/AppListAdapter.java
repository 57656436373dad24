/*
 * Binds CleanerActivity's mAppsListItem list to rows that each show an AppInfo's label, formatted
 * size, icon and checked state. Rows are inflated once and reused through an AppItemHolder kept as
 * the view tag. Every bind installs fresh listeners: a touch listener on the info button that
 * opens the app's settings, and a click listener on the row that toggles the check and redraws the
 * list.
 */
package com.welrovan.sidebar;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welrovan.plauncher.R;

public final class AppListAdapter extends BaseAdapter {
    public final CleanerActivity activity;

    public AppListAdapter(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.mAppsListItem.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the AppInfo, so callers must read mAppsListItem
        // directly.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CleanerActivity cleanerActivity = this.activity;
        View view;
        AppItemHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(cleanerActivity.getBaseContext()).inflate(R.layout.temp_list_uninstall_item, null);
            holder = new AppItemHolder();
            holder.root = view;
            holder.appName = view.findViewById(R.id.app_name);
            holder.appSize = view.findViewById(R.id.app_size);
            holder.appIcon = view.findViewById(R.id.app_icon);
            holder.itemCheck = view.findViewById(R.id.item_check);
            holder.infoButton = view.findViewById(R.id.app_info);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AppItemHolder) view.getTag();
        }

        AppInfo appInfo = (AppInfo) cleanerActivity.mAppsListItem.get(position);
        holder.appName.setText(appInfo.label);
        String fileSize = Formatter.formatFileSize(cleanerActivity, appInfo.size);
        // Formatter output such as "12 kB" becomes "12 KB"; other units pass through unchanged.
        if (fileSize.contains("kB")) {
            fileSize = fileSize.replace("kB", "KB");
        }
        holder.appSize.setText(fileSize);
        holder.appIcon.setImageDrawable(appInfo.icon);
        holder.itemCheck.setChecked(appInfo.checked);
        // Listeners are replaced on every bind so a recycled row acts on its current item rather
        // than the one it first showed.
        holder.infoButton.setOnTouchListener(new AppInfoTouchListener(this, appInfo));
        holder.root.setOnClickListener(new ItemClickListener(0, this, appInfo));
        return view;
    }
}
