// Stand-in for Play Billing's log entry: a context with one client event or query event.
package com.google.android.gms.internal.play_billing;

public final class zzhe {
    zzgu context;
    Object event;

    public static zzhd zzy() {
        return new zzhd();
    }

    @Override
    public String toString() {
        return context + ": " + event;
    }
}
