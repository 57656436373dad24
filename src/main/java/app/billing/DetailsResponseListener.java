/*
 * Routes two kinds of billing response back to the task that started them. For a SKU query, it
 * launches the purchase flow when the first returned SkuDetails matches the task's SKU, and sends
 * a purchase-fail broadcast on any other outcome. For a subscription product query, it replaces
 * the manager's subsDetails cache and forwards the result to the task's listener.
 */
package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import app.decode.FileDescriptorImageHeaderParser;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This class plays two roles. In onSkuDetailsResponse, callback must be a PurchaseFlowTask, and in
 * onProductDetailsResponse it must be a ProductDetailsQueryTask; other Runnables fail the casts.
 */
public final class DetailsResponseListener implements ProductDetailsResponseListener, SkuDetailsResponseListener {
    public final Runnable callback;

    public DetailsResponseListener(Runnable runnable) {
        this.callback = runnable;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List list) {
        final int responseCode = billingResult.getResponseCode();
        boolean purchaseSuccessful = false;
        // Only the first entry is checked; a non-zero response, a null or empty list, or a SKU
        // mismatch each skip the launch.
        if (responseCode == 0 && list != null && list.size() > 0) {
            SkuDetails skuDetails = (SkuDetails) list.get(0);
            if (TextUtils.equals(((PurchaseFlowTask)
                    this.callback).sku, skuDetails.getSku())) {
                FileDescriptorImageHeaderParser paramsBuilder = new FileDescriptorImageHeaderParser();
                List skuDetailsParamsList = new ArrayList();
                skuDetailsParamsList.add(skuDetails);
                paramsBuilder.parsers = skuDetailsParamsList;

                final BillingFlowParams params =
                        paramsBuilder.build();
                // Success here means only that launchBillingFlow returned 0 right away; the
                // outcome of the purchase itself comes later through the PurchasesUpdatedListener.
                if (((PurchaseFlowTask)
                        this.callback).manager.client.launchBillingFlow(((PurchaseFlowTask)
                        this.callback).manager.activity, params).getResponseCode() == 0) {
                    purchaseSuccessful = true;
                }
            }
        }

        if (!purchaseSuccessful) {
            final Intent purchaseFailIntent = new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT")
                    .setPackage("com.welrovan.plauncher");
            ((PurchaseFlowTask)
                    this.callback).manager.activity.sendBroadcast(purchaseFailIntent);
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List list) {
        // list must be non-null, since size() would throw before the cache is touched.
        list.size();
        // This does the same replace-under-lock as InAppProductDetailsListener, on the subscription
        // cache.
        synchronized (((ProductDetailsQueryTask) this.callback).manager.subsDetails) {
            ((ProductDetailsQueryTask) this.callback).manager.subsDetails.clear();
            ((ProductDetailsQueryTask) this.callback).manager.subsDetails.addAll(list);
        }
        ((ProductDetailsQueryTask) this.callback).listener.onProductDetailsResponse(billingResult, list);
    }
}
