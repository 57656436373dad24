// Stand-in for Play Billing's internal log entry: a reason code, the operation and its result.
package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.BillingResult;

public final class zzga {
    public final int reason;
    public final int operation;
    public final BillingResult result;

    public zzga(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    @Override
    public String toString() {
        return "operation " + operation + " reason " + reason + " " + result;
    }
}
