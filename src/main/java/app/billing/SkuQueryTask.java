package app.billing;

import app.callbacks.MultiCallback;

import com.android.billingclient.api.n_2;
import com.android.billingclient.api.q_2;

import java.util.ArrayList;
import java.util.List;

import style.StyleSelectionCallback;

/**
 * Fills the in-app and subscription detail caches with one query per non-empty sku list. An empty
 * list is skipped, and listener is not called for it.
 */
public final class SkuQueryTask implements Runnable {
    public final BillingManager manager;
    public final List skus;
    public final n_2 listener;
    public final List subSkus;

    public SkuQueryTask(BillingManager billingManager, ArrayList skuList, n_2 detailsListener, ArrayList subSkuList) {
        this.manager = billingManager;
        this.skus = skuList;
        this.listener = detailsListener;
        this.subSkus = subSkuList;
    }

    @Override
    public final void run() {
        if (!this.skus.isEmpty()) {
            ArrayList productList = new ArrayList();
            for (int index = 0; index < this.skus.size(); index++) {
                q_2 skuDetailsParamsBuilder = new q_2(0);
                skuDetailsParamsBuilder.c = "inapp";
                skuDetailsParamsBuilder.b = ((String) this.skus.get(index));
                productList.add(skuDetailsParamsBuilder.a());
            }
            MultiCallback adHelper = new MultiCallback(1);
            adHelper.setProductList(productList);
            final StyleSelectionCallback params = new StyleSelectionCallback(adHelper);
            // PurchaseQueryListener replaces inAppDetails and then forwards the result to
            // listener.
            this.manager.client.d(params, new PurchaseQueryListener(this));
        }
        if (!this.subSkus.isEmpty()) {
            ArrayList subsProductList = new ArrayList();
            // Subscriptions are queried only when client.a("subscriptions").a is 0. Otherwise
            // nothing runs and listener never hears about them.
            if (this.manager.client.a("subscriptions").a == 0) {
                for (int index = 0; index < this.subSkus.size(); index++) {
                    q_2 skuDetailsParamsBuilder = new q_2(0);
                    skuDetailsParamsBuilder.c = "subs";
                    skuDetailsParamsBuilder.b = ((String) this.subSkus.get(index));
                    subsProductList.add(skuDetailsParamsBuilder.a());
                }
                MultiCallback adHelper = new MultiCallback(1);
                adHelper.setProductList(subsProductList);
                StyleSelectionCallback params = new StyleSelectionCallback(adHelper);
                // PurchaseResultListener.b refreshes subsDetails and then forwards the result to
                // listener.
                this.manager.client.d(params, new PurchaseResultListener(this));
            }
        }
    }
}
