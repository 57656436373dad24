/*
 * Rewarded-interstitial load callback: on success it stores the ad, attaches the bean's
 * appOpenFullScreenCallback and marks the bean loaded; on failure it sets "fail" and logs a
 * no-fill.
 */
package app.ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Objects;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final AdMobBean bean;

    public RewardedInterstitialLoadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        bean.state = "fail";
        adError.getMessage();
        Objects.toString(adError.getCause());
        adError.getCode();
        bean.toString();

        AdStats.logEvent(AdStats.application, "daily_req_ad_no_filled");
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        super.onAdLoaded(rewardedInterstitialAd);
        bean.rewardedInterstitialAd = rewardedInterstitialAd;
        // The same appOpenFullScreenCallback is used for interstitials, and its dismiss handler
        // reloads reward_interstitial beans after 2 s.
        bean.rewardedInterstitialAd.setFullScreenContentCallback(bean.appOpenFullScreenCallback);
        bean.markLoaded();
    }
}
