/*
 * Rewarded-ad load callback. On success it stores the ad, sets "suc" directly and attaches
 * rewardedFullScreenCallback; because it skips markLoaded, no filled event is logged and
 * loadedTime is not stamped. On failure it drops the ad and sets "fail".
 */
package app.ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedAdLoadCallback extends com.google.android.gms.ads.rewarded.RewardedAdLoadCallback {

    public final AdMobBean bean;

    public RewardedAdLoadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        bean.rewardedAd = rewardedAd;
        bean.state = "suc";
        bean.rewardedAd.setFullScreenContentCallback(bean.rewardedFullScreenCallback);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        adError.getMessage();
        bean.rewardedAd = null;
        bean.state = "fail";
    }
}
