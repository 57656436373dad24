package com.bumptech.glide;

import android.content.Context;

import app.billing.BillingManager;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Listener whose role is chosen by the constructor. Built with a BillingManager and a task, it
 * hears how the billing connection set-up ended: once connected, the manager is ready and the
 * task runs. Built with a context, it only holds that context.
 */
public final class n_2 implements BillingClientStateListener {
    public final Object a;
    public final Runnable b;

    public n_2(BillingManager manager, Runnable task) {
        this.a = manager;
        this.b = task;
    }

    public n_2(Context context) {
        this.a = context;
        this.b = null;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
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
}
