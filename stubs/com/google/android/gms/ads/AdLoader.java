// Stand-in for Google Mobile Ads' AdLoader for native ads: each requested ad reports through the
// native-ad listener (or the failure a test has set, through the ad listener).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private int pending;

    AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    /**
     * The request is ignored, unlike the SDK, which sends it; each of count posted tasks gives its
     * own ad or its own onAdFailedToLoad call.
     */
    public void loadAds(AdRequest request, int count) {
        LoadAdError failure = AdRequest.failure;
        pending += count;
        for (int i = 0; i < count; i++) {
            StandIn.handler.post(() -> {
                pending--;
                if (failure != null) {
                    adListener.onAdFailedToLoad(failure);
                } else {
                    nativeListener.onNativeAdLoaded(new NativeAd());
                }
            });
        }
    }

    public static class Builder {
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        /**
         * Context and ad unit id are ignored here, while the SDK loads from that ad unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * Options are ignored here, whereas the SDK applies them to the native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
