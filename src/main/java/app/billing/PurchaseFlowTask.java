/*
 * Starts a purchase of one SKU on the manager's activity, by one of two billing paths. When the
 * client supports the "fff" feature, it builds the flow from cached ProductDetails; if both of
 * those caches are empty, it instead issues a one-product query whose callback goes to t_2, and
 * launches nothing itself. Otherwise it uses SkuDetails cached in subsPurchases or inAppPurchases,
 * and queries through DetailsResponseListener when no cached entry matches. An immediate launch
 * failure on either path sends a purchase-fail broadcast limited to the app's own package.
 */
package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import app.decode.BillingParamsBuilder;
import app.decode.FileDescriptorImageHeaderParser;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.t_2;

import java.util.ArrayList;
import java.util.List;

import common.ArgumentUtils;

/**
 * Purchase flow
 */
public final class PurchaseFlowTask implements Runnable {
    public final BillingManager manager;
    public final String sku;
    /**
     * On the product path, any value other than "inapp" is treated as a subscription; on the SKU
     * query path the value is passed through unchanged and must be non-null.
     */
    public final String skuType;

    public PurchaseFlowTask(BillingManager billingManager, String sku, String skuType) {
        this.manager = billingManager;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public final void run() {
        FileDescriptorImageHeaderParser paramsBuilder = new FileDescriptorImageHeaderParser();

        // product details when the client supports the "fff" feature, SKU details otherwise
        boolean purchaseFF = this.manager.client.isFeatureSupported("fff").getResponseCode() == 0;
        if (purchaseFF) {
            // The query runs only when both caches are empty. If either cache has entries, the SKU
            // is looked up in the cache its type selects, even when that cache is empty.
            if (manager.inAppDetails.isEmpty() && this.manager.subsDetails.isEmpty()) {
                List skuList = new ArrayList();
                QueryProductDetailsParams.Product.Builder params = new QueryProductDetailsParams.Product.Builder();
                params.c = TextUtils.equals("inapp", skuType) ? "inapp" : "subs";
                params.b = sku;
                skuList.add(params.a());

                QueryProductDetailsParams.Builder adHelper = new QueryProductDetailsParams.Builder();
                adHelper.setProductList(skuList);
                QueryProductDetailsParams params2 = new QueryProductDetailsParams(adHelper);
                // This run ends here without launching or broadcasting.
                this.manager.client.queryProductDetailsAsync(params2, new t_2(this, paramsBuilder, false));
            } else {
                if (TextUtils.equals(this.skuType, "inapp")) {
                    // A linear search by product id; the first match wins.
                    for (int index = 0; index < manager.inAppDetails.size(); index++) {
                        ProductDetails skuDetails =
                                (ProductDetails) this.manager.inAppDetails.get(index);
                        String productId = skuDetails.c;
                        if (TextUtils.equals(this.sku, productId)) {
                            List params3 = new ArrayList();
                            BillingParamsBuilder params4 = new BillingParamsBuilder(false);
                            params4.setProductDetails(skuDetails);
                            skuDetails.toString();
                            params3.add(params4.buildParams());
                            // Only a match sets arrayPool; the build and launch below run whether
                            // or not a match was found.
                            paramsBuilder.arrayPool = new ArrayList(params3);
                            break;
                        }
                    }

                } else {
                    for (int index = 0; index < manager.subsDetails.size(); index++) {
                        ProductDetails skuDetails =
                                (ProductDetails) this.manager.subsDetails.get(index);
                        String productId = skuDetails.c;
                        if (TextUtils.equals(sku, productId)) {
                            List params5 = new ArrayList();
                            BillingParamsBuilder builder = new BillingParamsBuilder(false);
                            builder.setProductDetails(skuDetails);
                            // Only the first offer's token is used. A details object with no
                            // offers is sent without an offer token, and an empty token on the
                            // first offer throws.
                            if (ArgumentUtils.isNotEmpty(skuDetails.h)) {
                                String offerToken = skuDetails.h.get(0).a;
                                if (TextUtils.isEmpty(offerToken)) {
                                    throw new IllegalArgumentException("offerToken can not be empty");
                                }
                                builder.offerToken = offerToken;
                            }
                            skuDetails.toString();
                            params5.add(builder.buildParams());
                            paramsBuilder.arrayPool = new ArrayList(params5);
                            break;
                        }
                    }
                }

                // A non-zero immediate response from launchBillingFlow sends the purchase-fail
                // broadcast.
                final BillingFlowParams params6 = paramsBuilder.build();
                if (this.manager.client.launchBillingFlow(this.manager.activity, params6).getResponseCode() != 0) {
                    final Intent purchaseFailIntent = new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT")
                            .setPackage("com.welrovan.plauncher");
                    this.manager.activity.sendBroadcast(purchaseFailIntent);
                }
            }
        } else {
            boolean productIdExists = false;
            // The subscription cache takes priority: the in-app cache is searched only when
            // subsPurchases is empty, whatever skuType is.
            if (this.manager.subsPurchases.size() > 0) {
                // The search holds the list's lock, the same one SkuDetailsListener takes while
                // replacing the list, so it never sees a half-filled list.
                synchronized (this.manager.subsPurchases) {
                    for (int index = 0; index < this.manager.subsPurchases.size(); index++) {
                        if (!TextUtils.equals(this.sku, ((SkuDetails) this.manager.subsPurchases.get(index)).getSku())) {
                            continue;
                        }
                        SkuDetails skuDetails = (SkuDetails) this.manager.subsPurchases.get(index);
                        List params = new ArrayList();
                        params.add(skuDetails);
                        paramsBuilder.parsers = params;
                        productIdExists = true;
                        break;
                    }
                }
            } else if (this.manager.inAppPurchases.size() > 0) {
                synchronized (this.manager.inAppPurchases) {
                    for (int index = 0; index < this.manager.inAppPurchases.size(); index++) {
                        if (!TextUtils.equals(this.sku, ((SkuDetails) this.manager.inAppPurchases.get(index)).getSku())) {
                            continue;
                        }
                        SkuDetails skuDetails = (SkuDetails) this.manager.inAppPurchases.get(index);
                        List params = new ArrayList();
                        params.add(skuDetails);
                        paramsBuilder.parsers = params;
                        productIdExists = true;
                        break;
                    }
                }
            }
            // A cached match launches directly; a non-zero response sends the failure broadcast
            // and returns.
            if (productIdExists) {
                if (this.manager.client.launchBillingFlow(this.manager.activity, paramsBuilder.build()).getResponseCode() == 0) {
                    return;
                }
                final Intent purchaseFailIntent = new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT")
                        .setPackage("com.welrovan.plauncher");
                this.manager.activity.sendBroadcast(purchaseFailIntent);
                return;
            }

            // details for this sku are not cached yet, query them first
            List skuDetailsParamsList = new ArrayList();
            skuDetailsParamsList.add(sku);

            // This query's result is not written to subsPurchases or inAppPurchases, so a later
            // run for the same SKU queries again unless a SkuDetailsQueryTask has filled those
            // caches.
            ArrayList mSkuList = new ArrayList(skuDetailsParamsList);
            String skuType = this.skuType;
            BillingClient client = this.manager.client;

            // A null skuType throws before any query runs. On success,
            // DetailsResponseListener.onSkuDetailsResponse launches with the first returned entry.
            if (skuType == null) {
                throw new IllegalArgumentException("SKU type must be set");
            } else {
                SkuDetailsParams params = new SkuDetailsParams();
                params.a = skuType;
                params.b = mSkuList;
                client.querySkuDetailsAsync(params, new DetailsResponseListener(this));
            }
        }
    }
}
