// Stand-in for the builder of Play Billing's log entry.
package com.google.android.gms.internal.play_billing;

public final class zzhd {
    private final zzhe entry = new zzhe();

    public void zzn(zzgu context) {
        entry.context = context;
    }

    public void zzl(zzga event) {
        entry.event = event;
    }

    public void zzm(zzge event) {
        entry.event = event;
    }

    public zzhe zzf() {
        return entry;
    }
}
