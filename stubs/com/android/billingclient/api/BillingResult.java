// Stand-in for Play Billing's BillingResult (Play Billing is not served here): a response code
// (0 ok, 1 user cancelled, 3 billing unavailable, 5 developer error, -1 disconnected,
// -2 feature not supported, -3 timeout).
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    /**
     * Keeps no debug message, unlike Play Billing's.
     */
    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult " + responseCode;
    }
}
