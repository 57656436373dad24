package app.ads;

import com.ironsource.mediationsdk.IronSource;

/**
 * The IronSource interstitial: loaded when the manager is first used and again after each show.
 */
public final class InterstitialAdManager {
    private static InterstitialAdManager instance;

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
            // AdStats.application must already be set, so AdStats.getInstance has to run first.
            IronSource.loadInterstitial(AdStats.application);
        }
        return instance;
    }

    public void showInterstitial() {
        IronSource.showInterstitial();
        // The next ad loads right after each show.
        IronSource.loadInterstitial(AdStats.application);
    }
}
