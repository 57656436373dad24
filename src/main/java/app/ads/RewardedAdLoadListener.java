/*
 * Rewarded-ad load callback that behaves the same as RewardedAdLoadCallback: on success it stores
 * the ad, sets "suc" without markLoaded and attaches rewardedFullScreenCallback; on failure it
 * drops the ad and sets "fail".
 */
package app.ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedAdLoadListener extends RewardedAdLoadCallback {

    public final AdMobBean bean;

    public RewardedAdLoadListener(AdMobBean bean) {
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
