package com.bumptech.glide;

import android.content.Context;

import app.billing.BillingManager;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import theme.livewallpaper.ThumbnailSaveTask;
import theme.livewallpaper.WallpaperListAdapter;

/**
 * Listener whose role is chosen by the constructor. Built with a BillingManager and a task, it
 * hears how the billing connection set-up ended: once connected, the manager is ready and the
 * task runs. Built with a WallpaperListAdapter and a task, it hears how a live wallpaper download
 * ended: the adapter's progress dialog closes and, when the files arrived, the task applies the
 * wallpaper. Built with a Context, it only holds that context.
 */
public final class n_2 implements BillingClientStateListener, ThumbnailSaveTask.DownloadListener {
    public final Object a;
    public final Runnable b;

    public n_2(BillingManager manager, Runnable task) {
        this.a = manager;
        this.b = task;
    }

    public n_2(WallpaperListAdapter adapter, Runnable task) {
        this.a = adapter;
        this.b = task;
    }

    public n_2(Context context) {
        this.a = context;
        this.b = null;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Code 0 means OK. With any other code isReady is left as it was and the task never runs.
        if (billingResult.getResponseCode() == 0) {
            ((BillingManager) a).isReady = true;
            if (b != null) {
                b.run();
            }
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        ((BillingManager) a).isReady = false;
    }

    @Override
    public final void onDownloadFinished(boolean success) {
        WallpaperListAdapter adapter = (WallpaperListAdapter) a;
        // progressDialog may be null when no dialog was shown. It is dismissed whether or not the
        // download succeeded.
        if (adapter.progressDialog != null) {
            adapter.progressDialog.dismiss();
        }
        if (success) {
            // The task given to the adapter constructor must be non-null, because it is run
            // without a check.
            b.run();
        }
    }
}
