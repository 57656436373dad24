// Stand-in for Play Billing's billing logger interface: client events and query events.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;

public interface h0_2 {
    void logMetric(zzga event);

    void logQueryEvent(zzge event);
}
