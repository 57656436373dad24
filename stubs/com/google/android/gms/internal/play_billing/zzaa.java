// Stand-in for Play Billing's internal argument check.
package com.google.android.gms.internal.play_billing;

public final class zzaa {
    public static Object zzc(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
