/*
 * Queries product details for in-app SKUs and, when the client supports it, subscription SKUs, as
 * two independent asynchronous requests. Each result refreshes its own cache on the manager before
 * reaching the shared listener, so that listener may be called zero, one or two times per run.
 */
package app.billing;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetailsQueryTask implements Runnable {
    public final BillingManager manager;
    public final List skus;
    public final ProductDetailsResponseListener listener;
    public final List subSkus;

    public ProductDetailsQueryTask(BillingManager billingManager, List skuList, ProductDetailsResponseListener detailsListener, List subSkuList) {
        this.manager = billingManager;
        this.skus = skuList;
        this.listener = detailsListener;
        this.subSkus = subSkuList;
    }

    @Override
    public final void run() {
        // Both lists must be non-null; an empty list skips its query, so no callback comes for
        // that type.
        if (!this.skus.isEmpty()) {
            ArrayList productList = new ArrayList();
            for (int index = 0; index < this.skus.size(); index++) {
                QueryProductDetailsParams.Product.Builder skuDetailsParamsBuilder = new QueryProductDetailsParams.Product.Builder();
                // Each SKU becomes its own Product entry: c receives the type string "inapp" and b
                // the SKU, the same pattern PurchaseFlowTask uses.
                skuDetailsParamsBuilder.c = "inapp";
                skuDetailsParamsBuilder.b = ((String) this.skus.get(index));
                productList.add(skuDetailsParamsBuilder.a());
            }
            QueryProductDetailsParams.Builder adHelper = new QueryProductDetailsParams.Builder();
            adHelper.setProductList(productList);
            final QueryProductDetailsParams params = new QueryProductDetailsParams(adHelper);
            // InAppProductDetailsListener replaces inAppDetails and then forwards the result to
            // listener.
            this.manager.client.queryProductDetailsAsync(params, new InAppProductDetailsListener(this));
        }
        // The two lists are not compared, so a SKU present in both is queried once as in-app and
        // once as a subscription.
        if (!this.subSkus.isEmpty()) {
            ArrayList subsProductList = new ArrayList();
            // Subscriptions are queried only when the client supports "subscriptions". Otherwise
            // nothing runs and listener never hears about them.
            if (this.manager.client.isFeatureSupported("subscriptions").getResponseCode() == 0) {
                for (int index = 0; index < this.subSkus.size(); index++) {
                    QueryProductDetailsParams.Product.Builder skuDetailsParamsBuilder = new QueryProductDetailsParams.Product.Builder();
                    skuDetailsParamsBuilder.c = "subs";
                    skuDetailsParamsBuilder.b = ((String) this.subSkus.get(index));
                    subsProductList.add(skuDetailsParamsBuilder.a());
                }
                QueryProductDetailsParams.Builder adHelper = new QueryProductDetailsParams.Builder();
                adHelper.setProductList(subsProductList);
                QueryProductDetailsParams params = new QueryProductDetailsParams(adHelper);
                // DetailsResponseListener.onProductDetailsResponse refreshes subsDetails and then
                // forwards the result to listener.
                this.manager.client.queryProductDetailsAsync(params, new DetailsResponseListener(this));
            }
        }
    }
}
