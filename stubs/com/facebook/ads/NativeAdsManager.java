// Stand-in for Facebook Audience Network's NativeAdsManager; only its listener type is used.
package com.facebook.ads;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
