// Stand-in for Play Billing's BillingClientStateListener: hears how the connection set-up ended.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
