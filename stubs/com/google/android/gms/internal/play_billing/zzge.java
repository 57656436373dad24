// Stand-in for Play Billing's query log event.
package com.google.android.gms.internal.play_billing;

public final class zzge {
    public final int operation;

    public zzge(int operation) {
        this.operation = operation;
    }

    @Override
    public String toString() {
        return "query " + operation;
    }
}
