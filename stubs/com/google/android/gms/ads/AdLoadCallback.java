// Stand-in for Google Mobile Ads' AdLoadCallback, the base of the load callbacks.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    // Reports a load after the caller has returned: the ad, or the failure a test has set.
    public static <AdT> void deliver(AdLoadCallback<AdT> callback, AdT ad) {
        LoadAdError failure = AdRequest.failure;
        StandIn.handler.post(() -> {
            if (failure != null) {
                callback.onAdFailedToLoad(failure);
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }
}
