/*
 * Creates a LauncherAppWidgetHostView for every widget under host id 1024. It also runs each
 * Runnable registered with addProviderChangeListener whenever the installed widget providers
 * change.
 */
package com.p.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import java.util.ArrayList;

/** Hosts the workspace's widgets; tells its listeners when the installed widget providers change. */
public class LauncherAppWidgetHost extends AppWidgetHost {
    /**
     * Passed to AppWidgetHost as this host's id. Widget ids are allocated under it.
     */
    public static final int APPWIDGET_HOST_ID = 1024;
    private final ArrayList<Runnable> mProviderChangeListeners = new ArrayList<>();

    public LauncherAppWidgetHost(Context context) {
        super(context, APPWIDGET_HOST_ID);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherAppWidgetHostView(context);
    }

    public void addProviderChangeListener(Runnable listener) {
        mProviderChangeListeners.add(listener);
    }

    public void removeProviderChangeListener(Runnable listener) {
        mProviderChangeListeners.remove(listener);
    }

    @Override
    protected void onProvidersChanged() {
        // The loop walks a copy of the list, so a listener that adds or removes listeners while it
        // runs cannot break the iteration.
        for (Runnable listener : new ArrayList<>(mProviderChangeListeners)) {
            listener.run();
        }
    }
}
