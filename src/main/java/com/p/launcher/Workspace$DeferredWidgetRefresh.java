/*
 * Waits for either a provider change from the widget host or a 10 second timeout, then refreshes
 * the workspace items once through mapOverItems with a Workspace$31 operator. Both triggers call
 * the same run method, and the pending flag lets only the first one do the refresh.
 */
package com.p.launcher;

import android.os.Handler;

import java.util.ArrayList;

final class Workspace$DeferredWidgetRefresh implements Runnable {
    private final ArrayList<LauncherAppWidgetInfo> mInfos;
    private final LauncherAppWidgetHost mHost;
    private final Handler mHandler;
    private boolean mRefreshPending;
    final Workspace this$0;

    public Workspace$DeferredWidgetRefresh(Workspace workspace, ArrayList arrayList, LauncherAppWidgetHost host) {
        this.this$0 = workspace;
        this.mInfos = arrayList;
        this.mHost = host;
        // Handler() binds to the looper of the constructing thread, so this must be built on a
        // thread that has a looper.
        this.mHandler = new Handler();
        this.mRefreshPending = true;
        host.addProviderChangeListener(this);
        // The delay is in milliseconds: 10000 is 10 seconds.
        this.mHandler.postDelayed(this, 10000L);
    }

    @Override
    public void run() {
        // Both triggers are unregistered before the flag check, so whichever comes second finds
        // mRefreshPending false and returns.
        this.mHost.removeProviderChangeListener(this);
        this.mHandler.removeCallbacks(this);
        if (!this.mRefreshPending) {
            return;
        }
        this.mRefreshPending = false;
        Workspace$31 operator = new Workspace$31(this, 2);
        this.this$0.mapOverItems(false, operator);
    }

    /**
     * Static accessor for the widget infos this refresh was built with.
     */
    public static ArrayList getInfos(Workspace$DeferredWidgetRefresh deferredWidgetRefresh) {
        return deferredWidgetRefresh.mInfos;
    }
}
