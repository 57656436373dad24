// Part of the Google Mobile Ads stand-in: the main-thread handler that reports loads, and the plain
// placeholder that a shown full-screen ad is (a toast), with its show and dismiss callbacks in order.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class StandIn {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(Context context, FullScreenContentCallback callback) {
        Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            // Immediate here; the SDK waits until the user closes.
            callback.onAdDismissedFullScreenContent();
        }
    }
}
