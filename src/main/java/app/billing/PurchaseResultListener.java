package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import app.decode.FileDescriptorImageHeaderParser;

import com.android.billingclient.api.h_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.u_2;

import java.util.ArrayList;
import java.util.List;

/**
 * This class plays two roles. In a(), callback must be a PurchaseFlowTask, and in b() it must be a
 * SkuQueryTask; any other Runnable fails the casts.
 */
public final class PurchaseResultListener implements n_2, u_2 {
    public final Runnable callback;

    public PurchaseResultListener(Runnable runnable) {
        this.callback = runnable;
    }

    @Override
    public void a(h_2 billingResult, ArrayList list) {
        final int responseCode = billingResult.a;
        boolean purchaseSuccessful = false;
        // Only the first returned entry is used, and only when its id equals the flow's sku. Any
        // other outcome counts as a failure.
        if (responseCode == 0 && list != null && list.size() > 0) {
            s_2 skuDetails = (s_2) list.get(0);
            if (TextUtils.equals(((PurchaseFlowTask)
                    this.callback).sku, skuDetails.a())) {
                FileDescriptorImageHeaderParser paramsBuilder = new FileDescriptorImageHeaderParser();
                List skuDetailsParamsList = new ArrayList();
                skuDetailsParamsList.add(skuDetails);
                paramsBuilder.parsers = skuDetailsParamsList;

                final com.android.billingclient.api.f params =
                        paramsBuilder.buildBillingParams();
                // A non-zero .a from client.c also leaves purchaseSuccessful false.
                if (((PurchaseFlowTask)
                        this.callback).manager.client.c(((PurchaseFlowTask)
                        this.callback).manager.activity, params).a == 0) {
                    purchaseSuccessful = true;
                }
            }
        }

        // Every path that did not reach a zero result ends in this one broadcast, restricted to
        // the launcher package.
        if (!purchaseSuccessful) {
            final Intent purchaseFailIntent = new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT")
                    .setPackage("com.welrovan.plauncher");
            ((PurchaseFlowTask)
                    this.callback).manager.activity.sendBroadcast(purchaseFailIntent);
        }
    }

    @Override
    public void b(h_2 billingResult, ArrayList list) {
        final int responseCode = billingResult.a;

        list.size();
        // This does the same replace-under-lock as PurchaseQueryListener, but on the subscription
        // cache.
        synchronized (((SkuQueryTask) this.callback).manager.subsDetails) {
            ((SkuQueryTask) this.callback).manager.subsDetails.clear();
            ((SkuQueryTask) this.callback).manager.subsDetails.addAll(list);
        }
        ((SkuQueryTask) this.callback).listener.b(billingResult, list);
    }
}
