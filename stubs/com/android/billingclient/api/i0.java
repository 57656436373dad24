// Stand-in for Play Billing's table of fixed results, under the short name BillingManager's
// inlined library code reads.
package com.android.billingclient.api;

public final class i0 {
    public static final BillingResult b = new BillingResult(-2); // acknowledge not supported
    public static final BillingResult c = new BillingResult(3);  // billing unavailable
    public static final BillingResult d = new BillingResult(5);  // already connecting
    public static final BillingResult i = new BillingResult(5);  // empty purchase token
    public static final BillingResult j = new BillingResult(-3); // timed out
    public static final BillingResult k = new BillingResult(0);  // ok
    public static final BillingResult l = new BillingResult(-1); // not connected
}
