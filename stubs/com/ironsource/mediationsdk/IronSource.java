// Stand-in for IronSource's mediation SDK (not served here): loadInterstitial makes an interstitial
// ready after the caller returns; showInterstitial shows a plain placeholder (a toast) and uses it.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class IronSource {
    private static boolean ready;
    private static Context context;

    public static void loadInterstitial(Context appContext) {
        context = appContext.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> ready = true);
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    /**
     * Always false here; IronSource reports whether the placement is capped.
     */
    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }

    public static void showInterstitial() {
        if (ready) {
            ready = false;
            Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
        }
    }
}
