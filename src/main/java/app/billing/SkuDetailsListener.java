/*
 * Passes a SKU details result to the task's listener first. Then, if the list is non-empty, it
 * replaces the cache that the task's type selects, under that list's lock. A failed or empty
 * result leaves the previous cache as it was, and types other than "inapp" and "subs" are never
 * cached.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import common.ArgumentUtils;

public final class SkuDetailsListener implements SkuDetailsResponseListener {
    public final SkuDetailsQueryTask task;

    public SkuDetailsListener(SkuDetailsQueryTask skuDetailsQueryTask) {
        this.task = skuDetailsQueryTask;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        // The result is forwarded before it is cached, so during this call the cache still holds
        // the previous list.
        this.task.listener.onSkuDetailsResponse(billingResult, list);
        if (ArgumentUtils.isNotEmpty(list)) {
            if (TextUtils.equals((this.task.skuType), "inapp")) {
                synchronized ((this.task.manager.inAppPurchases)) {
                    this.task.manager.inAppPurchases.clear();
                    this.task.manager.inAppPurchases.addAll(list);
                }
            } else if (TextUtils.equals((this.task.skuType), "subs")) {
                synchronized (this.task.manager.subsPurchases) {
                    this.task.manager.subsPurchases.clear();
                    this.task.manager.subsPurchases.addAll(list);
                }
            }
        }
    }
}
