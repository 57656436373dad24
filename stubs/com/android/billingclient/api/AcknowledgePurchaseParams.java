// Stand-in for Play Billing's AcknowledgePurchaseParams: b is the purchase token.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    public String b;
}
