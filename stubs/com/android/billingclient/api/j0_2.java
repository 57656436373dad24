// Stand-in for Play Billing's log transport: a records a log entry to the device log only.
package com.android.billingclient.api;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzhe;

public final class j0_2 {
    public j0_2(Context context) {
    }

    public void a(zzhe entry) {
        zzb.zzj("BillingLogger", entry.toString());
    }
}
