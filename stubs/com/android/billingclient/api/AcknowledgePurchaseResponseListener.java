// Stand-in for Play Billing's AcknowledgePurchaseResponseListener: the listener for acknowledgements.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
