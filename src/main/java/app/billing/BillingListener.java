/*
 * Receives billing setup completion and BillingManager's list of verified purchases.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingListener {
    void onBillingClientSetupFinished();

    void onPurchasesUpdated(List<Purchase> purchases);
}
