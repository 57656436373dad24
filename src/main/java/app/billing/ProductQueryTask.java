package app.billing;

import com.android.billingclient.api.t_2;
import com.android.billingclient.api.u_2;

import java.util.ArrayList;
import java.util.List;

public final class ProductQueryTask implements Runnable {
    public final BillingManager manager;
    public final List skus;
    public final String skuType;
    public final u_2 listener;

    public ProductQueryTask(BillingManager billingManager, ArrayList skuList, u_2 detailsListener) {
        this.manager = billingManager;
        this.skus = skuList;
        // skuType is always "subs" here, so SkuDetailsListener always writes into subsPurchases.
        this.skuType = "subs";
        this.listener = detailsListener;
    }

    @Override
    public final void run() {
        // The sku list is copied, so changes the caller makes afterwards do not reach the query.
        ArrayList skuList = new ArrayList(this.skus);
        final com.android.billingclient.api.b client = this.manager.client;
        String skuType = this.skuType;
        if (skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        } else {
            t_2 params = new t_2(false);
            params.a = skuType;
            params.b = skuList;
            client.f(params, new SkuDetailsListener(this));
        }
    }
}
