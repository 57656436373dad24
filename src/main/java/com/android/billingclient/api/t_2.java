package com.android.billingclient.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.theme.store.ThemeLatestView;

import app.billing.PurchaseFlowTask;
import app.theme.listeners.SortChoiceListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Listener whose role is chosen by the constructor's first value. For a PurchaseFlowTask it
 * receives the details of the product to buy: they fill the manager's cache of their type and the
 * task runs again, now launching the purchase. Without details the purchase-fail broadcast goes
 * out. For a ThemeLatestView it runs the request for the latest themes off the main thread; the
 * themes it leaves in the shared list then replace the page's, in the saved sort order.
 */
public final class t_2 implements ProductDetailsResponseListener, Executor {
    public final Object a;
    public final Object b;

    /**
     * a is a PurchaseFlowTask for the details callback, or a ThemeLatestView for execute. For
     * execute, b is the shared theme list.
     */
    public t_2(Object target, Object data, boolean unused) {
        this.a = target;
        this.b = data;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        PurchaseFlowTask task = (PurchaseFlowTask) a;
        // Response code 0 is OK. An empty or null list also counts as a failure.
        if (billingResult.getResponseCode() == 0 && list != null && !list.isEmpty()) {
            ArrayList cache = TextUtils.equals("inapp", task.skuType) ? task.manager.inAppDetails : task.manager.subsDetails;
            // Locking the cache makes its clear and refill a single step for any other code that
            // also locks it.
            synchronized (cache) {
                cache.clear();
                cache.addAll(list);
            }
            // The task runs again now that the cache holds the details.
            task.run();
        } else {
            // setPackage limits the broadcast to this app's own receivers.
            task.manager.activity.sendBroadcast(new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT")
                    .setPackage("com.welrovan.plauncher"));
        }
    }

    @Override
    public final void execute(Runnable request) {
        ThemeLatestView view = (ThemeLatestView) a;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Each request gets a new thread. The page's list is only touched afterwards, back on the
        // main thread.
        new Thread(() -> {
            request.run();
            mainHandler.post(() -> {
                // The list is cleared before the copy, so the page holds only this fetch's themes.
                view.themes.clear();
                view.themes.addAll((ArrayList) b);
                // Sorting with the saved choice keeps the page in line with the sort dialog.
                SortChoiceListener.sort(view.themes, SortChoiceListener.savedSort(view.activity));
                view.adapter.notifyDataSetChanged();
                view.loadingView.setVisibility(View.GONE);
            });
        }).start();
    }
}
