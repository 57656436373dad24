package callback;

import com.welrovan.select.activities.SelectAppsActivity;

/**
 * Kind 12: shows the picker's title as "title (checked/all)" after a check changes.
 */
public final class IndexedCallback implements Runnable {
    public final SelectAppsActivity activity;

    /**
     * kind is not kept, and run always shows the count.
     */
    public IndexedCallback(SelectAppsActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: title "Dock" with 3 of 40 apps checked gives "Dock (3/40)".
        activity.titleView.setText(activity.title + " (" + activity.selectedApps.size() + "/"
                + SelectAppsActivity.allApps.size() + ")");
    }
}
