/*
 * Load callback for the bean's second app-open ad, which keeps its own ad, status, request time
 * and timing flag apart from the first. On success it stores the ad, sets secondAppOpenStatus to
 * "suc", stamps its own load time, saves the request duration when timing is enabled, and marks
 * the bean loaded. On failure it sets "fail", logs a no-fill and saves "-1" as the timing result.
 */
package app.ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import util.AppUtils;

import java.util.Objects;

public final class SecondAppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AdMobBean bean;

    public SecondAppOpenLoadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        bean.secondAppOpenStatus = "fail";
        loadAdError.getMessage();
        Objects.toString(loadAdError.getCause());
        loadAdError.getCode();
        AdStats.logEvent(AdStats.application, "daily_req_ad_no_filled");
        // secondAppOpenRequestTime and secondAppOpenTimingEnabled are the request's start time and
        // timing flag. A failure stores "-1" once and turns timing off.
        if (bean.secondAppOpenRequestTime > 0 && bean.secondAppOpenTimingEnabled) {
            AppUtils.saveString(AdStats.application, "openapp_ad_req_time", "-1");
            bean.secondAppOpenTimingEnabled = false;
        }
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        bean.secondAppOpenAd = appOpenAd;
        // This status belongs to the second ad only; bean.state is changed separately by
        // markLoaded below.
        bean.secondAppOpenStatus = "suc";
        // secondAppOpenLoadTime is specific to the second ad. markLoaded below separately sets
        // loadedTime.
        bean.secondAppOpenLoadTime = System.currentTimeMillis();
        // markLoaded also logs daily_req_ad_filled, so one success here adds two to that daily
        // count.
        AdStats.logEvent(AdStats.application, "daily_req_ad_filled");
        long curTime = System.currentTimeMillis();
        if (bean.secondAppOpenRequestTime > 0 && bean.secondAppOpenTimingEnabled) {
            // Duration in seconds, rounded up: a request sent at 5000 ms that loads at 6001 ms
            // gives 1 + 1 = 2, while exactly 1000 ms gives 1.
            int payTime = (int) (((curTime - bean.secondAppOpenRequestTime) / 1000)
                    + ((curTime - bean.secondAppOpenRequestTime) % 1000 > 0 ? 1 : 0));
            AppUtils.saveString(AdStats.application, "openapp_ad_req_time", "" + payTime);
            bean.secondAppOpenRequestTime = -1;
            bean.secondAppOpenTimingEnabled = false;
        }
        // Also sets bean.state to "suc" and loadedTime, so both the bean-level and the second-ad
        // fields show the load.
        bean.markLoaded();
    }
}
