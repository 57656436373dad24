/*
 * Click handler for one picker cell. It flips the entry's selected flag and mirrors it in the
 * activity's selectedApps, keyed by component name. It then updates the check icon and runs the
 * adapter's listener. The limit is checked first, so unchecking works even when maxCount apps are
 * already selected.
 */
package appselect;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.welrovan.select.activities.SelectAppsActivity;

import appicon.AppIconEntry;

/**
 * Checks or unchecks an app cell of the picker; no more than maxCount apps can be checked.
 */
public final class AppItemClickListener implements View.OnClickListener {
    public final SelectAppsActivity activity;
    public final AppIconEntry entry;
    public final ImageView checkView;

    public AppItemClickListener(SelectAppsActivity activity, AppIconEntry entry, ImageView checkView) {
        this.activity = activity;
        this.entry = entry;
        this.checkView = checkView;
    }

    @Override
    public void onClick(View v) {
        // Only a new selection is blocked at the limit; for example with maxCount 4 and 4 apps
        // selected, tapping a fifth shows the toast and changes nothing.
        if (!entry.selected && activity.selectedApps.size() >= activity.maxCount) {
            Toast.makeText(activity, activity.getString(R.string.app_select_max_count, activity.maxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        entry.selected = !entry.selected;
        if (entry.selected) {
            // The component name is the key, so entry.selected and selectedApps must stay in step
            // for remove to find it.
            activity.selectedApps.add(entry.componentName);
        } else {
            activity.selectedApps.remove(entry.componentName);
        }
        checkView.setImageResource(entry.selected ? R.drawable.app_check : R.drawable.app_uncheck);
        // The adapter's listener shows the new count in the title
        if (activity.adapter.listener != null) {
            activity.adapter.listener.run();
        }
    }
}
