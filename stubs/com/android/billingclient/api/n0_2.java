// Stand-in for Play Billing's broadcast manager type (e and f its receivers, b_3 the context), as
// BillingManager's inlined endConnection reads it. The stand-in client makes none: results reach the
// app's listener directly.
package com.android.billingclient.api;

public final class n0_2 {
    public Object e;
    public Object f;
    public Object b_3;
}
