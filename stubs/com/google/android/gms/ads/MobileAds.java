// Stand-in for Google Mobile Ads' MobileAds: start-up completes at once, with no adapters.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        StandIn.handler.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
