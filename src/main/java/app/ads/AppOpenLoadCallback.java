/*
 * Load callback for an AdMobBean's app-open ad. On success it stores the ad, saves the request
 * duration when timing is enabled, and marks the bean loaded. On failure it sets the state to
 * "fail", logs a no-fill, and saves "-1" as the timing result.
 */
package app.ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import util.AppUtils;

import java.util.Objects;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AdMobBean bean;

    public AppOpenLoadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        bean.state = "fail";
        loadAdError.getMessage();
        Objects.toString(loadAdError.getCause());
        loadAdError.getCode();
        AdStats.logEvent(AdStats.application, "daily_req_ad_no_filled");
        // Each request is timed at most once, because both outcomes turn appOpenTimingEnabled off
        // after saving.
        if (bean.lastRequestTime > 0 && bean.appOpenTimingEnabled) {
            AppUtils.saveString(AdStats.application, "openapp_ad_req_time", "-1");
            bean.appOpenTimingEnabled = false;
        }
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);
        bean.appOpenAd = ad;
        long curTime = System.currentTimeMillis();
        if (bean.lastRequestTime > 0 && bean.appOpenTimingEnabled) {
            // request duration in seconds, rounded up
            int payTime = (int) (((curTime - bean.lastRequestTime) / 1000) + ((curTime - bean.lastRequestTime) % 1000 > 0 ? 1 : 0));
            // For example, a request sent at 10000 ms that loads at 12300 ms gives 2 + 1 = 3 and
            // saves "3"; exactly 2000 ms gives 2.
            AppUtils.saveString(AdStats.application, "openapp_ad_req_time", "" + payTime);
            bean.lastRequestTime = -1;
            bean.appOpenTimingEnabled = false;
        }
        // markLoaded sets the state to "suc", stamps loadedTime for the expiry check and logs a
        // filled request.
        bean.markLoaded();
    }
}
