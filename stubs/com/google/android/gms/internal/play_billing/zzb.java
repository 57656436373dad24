// Stand-in for Play Billing's internal logger and intent-result reader.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

public final class zzb {
    public static void zzj(String tag, String message) {
        Log.i(tag, message);
    }

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzl(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    // the response code a billing activity put in its result intent; 6 (error) when there is none
    public static BillingResult zze(Intent data, String tag) {
        if (data == null) {
            zzk(tag, "Got null intent!");
            return new BillingResult(6);
        }
        return new BillingResult(data.getIntExtra("RESPONSE_CODE", 6));
    }
}
