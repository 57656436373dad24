// Stand-in for Play Billing's logging context (the package and library version a log entry carries).
package com.google.android.gms.internal.play_billing;

public final class zzgu {
    public final String packageName;

    public zzgu(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return packageName;
    }
}
