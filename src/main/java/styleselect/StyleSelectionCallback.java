package styleselect;

import android.app.Activity;

/** Makes the style grid return the picked style to this activity instead of opening the settings. */
public final class StyleSelectionCallback {
    /**
     * Held strongly, so this should not outlive the activity.
     */
    public final Activity activity;

    public StyleSelectionCallback(Activity activity) {
        this.activity = activity;
    }
}
