/*
 * AdMob interstitial load callback: on success it stores the ad, attaches the bean's
 * appOpenFullScreenCallback and marks the bean loaded; on failure it sets "fail" and logs a
 * no-fill.
 */
package app.ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final AdMobBean bean;

    public InterstitialLoadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        bean.interstitialAd = interstitialAd;
        // The callback is attached before the ad can be shown, so show and dismiss events reach
        // the bean's state and its close listener.
        bean.interstitialAd.setFullScreenContentCallback(bean.appOpenFullScreenCallback);
        bean.markLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        bean.state = "fail";
        loadAdError.getDomain();
        loadAdError.getMessage();
        Objects.toString(loadAdError.getCause());
        loadAdError.getCode();
        bean.toString();
        AdStats.logEvent(AdStats.application, "daily_req_ad_no_filled");
    }
}
