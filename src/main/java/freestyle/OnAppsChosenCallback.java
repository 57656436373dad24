package freestyle;

import android.content.ComponentName;

import java.util.ArrayList;

/** Told the apps checked in the app chooser (request 4001). */
public interface OnAppsChosenCallback {
    /**
     * Each entry is the component of one checked app.
     */
    void onAppsChosen(ArrayList<ComponentName> apps);
}
