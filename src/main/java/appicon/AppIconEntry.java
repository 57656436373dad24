package appicon;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

import java.util.ArrayList;

/** A launchable app as the app picker lists it. */
public final class AppIconEntry {
    /** Read by the loader only to initialise this class first. */
    public static Object sCache;
    /** Every launchable app, sorted, once loaded. */
    public static final ArrayList<AppIconEntry> allEntries = new ArrayList<>();

    public final String title;
    public final Bitmap icon;
    public final UserHandle user;
    public final Intent intent;
    public final ComponentName componentName;
    public final String packageName;
    /**
     * This is the only mutable field. The picker flips it as a cell is checked or unchecked.
     */
    public boolean selected;

    public AppIconEntry(String title, Bitmap icon, UserHandle user, Intent intent, ComponentName componentName) {
        this.title = title;
        this.icon = icon;
        this.user = user;
        this.intent = intent;
        this.componentName = componentName;
        // packageName is read from componentName once, so componentName must not be null.
        this.packageName = componentName.getPackageName();
    }
}
