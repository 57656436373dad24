// Stand-in for Play Billing's log-entry factory (short name used by BillingManager's inlined code).
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzga;

public final class g0_2 {
    public static zzga c(int operation) {
        return new zzga(0, operation, i0.k);
    }

    public static zzga a(int reason, int operation, BillingResult result) {
        return new zzga(reason, operation, result);
    }
}
