package app.billing;

import com.android.billingclient.api.h_2;
import com.android.billingclient.api.n_2;

import java.util.ArrayList;

public final class PurchaseQueryListener implements n_2 {
    public final SkuQueryTask task;

    public PurchaseQueryListener(SkuQueryTask skuQueryTask) {
        this.task = skuQueryTask;
    }

    @Override
    public final void b(h_2 billingResult, ArrayList list) {
        final int responseCode = billingResult.a;

        list.size();
        // Replace the cached in-app details in one step under the list's own lock. An empty result
        // still empties the cache.
        synchronized (this.task.manager.inAppDetails) {
            this.task.manager.inAppDetails.clear();
            this.task.manager.inAppDetails.addAll(list);
        }
        this.task.listener.b(billingResult, list);
    }
}
