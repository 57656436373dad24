package com.android.billingclient.api;

import android.content.Intent;
import android.text.TextUtils;

import app.billing.PurchaseFlowTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener whose role is chosen by the constructor's first value. For a PurchaseFlowTask it
 * receives the details of the product to buy: they fill the manager's cache of their type and the
 * task runs again, now launching the purchase. Without details the purchase-fail broadcast goes
 * out.
 */
public final class t_2 implements ProductDetailsResponseListener {
    public final Object a;
    public final Object b;

    public t_2(Object target, Object data, boolean unused) {
        this.a = target;
        this.b = data;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        PurchaseFlowTask task = (PurchaseFlowTask) a;
        if (billingResult.getResponseCode() == 0 && list != null && !list.isEmpty()) {
            ArrayList cache = TextUtils.equals("inapp", task.skuType) ? task.manager.inAppDetails : task.manager.subsDetails;
            synchronized (cache) {
                cache.clear();
                cache.addAll(list);
            }
            task.run();
        } else {
            task.manager.activity.sendBroadcast(new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT")
                    .setPackage("com.welrovan.plauncher"));
        }
    }
}
