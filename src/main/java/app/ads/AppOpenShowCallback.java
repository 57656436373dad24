/*
 * Full-screen callback for the bean's second app-open ad. Showing clears secondAppOpenAd, its
 * status and lastRequestTime, and logs a daily show. A failed show resets only
 * secondAppOpenStatus. Dismissal notifies the close listener once, then schedules bean.load two
 * seconds later.
 */
package app.ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

public final class AppOpenShowCallback extends FullScreenContentCallback {

    public final AdMobBean bean;

    public AppOpenShowCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        Objects.toString(bean.listener);
        if (bean.listener != null) {
            bean.listener.onAdClosed();
        }
        // The listener is cleared after use, so it fires for at most one dismissal.
        bean.listener = null;

        AdStats.getInstance(AdStats.application);
        // Unlike AppOpenFullScreenCallback, this reload has no adType check and runs after every
        // dismissal.
        AdStats.handler.postDelayed(new DelayedRunnable(bean, 0), 2000L);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        Objects.toString(adError);
        bean.secondAppOpenStatus = "none";
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        bean.secondAppOpenAd = null;
        bean.secondAppOpenStatus = "none";
        bean.lastRequestTime = -1;
        AdStats.logEvent(AdStats.application, "daily_show_ad");
    }
}
