/*
 * Queries SKU details for the given SKUs with the type fixed to "subs", so SkuDetailsListener
 * forwards the result and stores it in the manager's subsPurchases.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsQueryTask implements Runnable {
    public final BillingManager manager;
    public final List skus;
    public final String skuType;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsQueryTask(BillingManager billingManager, List skuList, SkuDetailsResponseListener detailsListener) {
        this.manager = billingManager;
        this.skus = skuList;
        this.skuType = "subs";
        this.listener = detailsListener;
    }

    @Override
    public final void run() {
        // Copies the SKUs, so later changes to the caller's list do not alter this request;
        // manager.client must still be non-null.
        ArrayList skuList = new ArrayList(this.skus);
        final BillingClient client = this.manager.client;
        String skuType = this.skuType;
        if (skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        } else {
            SkuDetailsParams params = new SkuDetailsParams();
            params.a = skuType;
            params.b = skuList;
            client.querySkuDetailsAsync(params, new SkuDetailsListener(this));
        }
    }
}
