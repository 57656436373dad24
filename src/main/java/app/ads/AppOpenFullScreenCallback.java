/*
 * Tracks one AdMobBean through the life of a full-screen ad. When the ad shows, it drops the
 * bean's ad references, resets the bean's state and logs a daily show. A failed show only resets
 * the state. On dismissal it notifies the close listener once, lifts the interstitial-only
 * appOpenBlocked flag, and schedules a reload two seconds later for the app_open and
 * reward_interstitial types.
 */
package app.ads;

import android.text.TextUtils;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {

    public final AdMobBean bean;

    public AppOpenFullScreenCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        Objects.toString(bean.listener);
        if (bean.listener != null) {
            bean.listener.onAdClosed();
        }
        // appOpenBlocked is raised on show and cleared on dismiss, but only for the "interstitial"
        // type.
        if (TextUtils.equals("interstitial", bean.adType)) {
            AdMobBean.appOpenBlocked = false;
        }
        // The listener is cleared after it is notified, so one registration fires for at most one
        // dismissal.
        bean.listener = null;
        if (TextUtils.equals(bean.adType, "app_open")
                || TextUtils.equals(bean.adType, "reward_interstitial")) {
            AdStats.getInstance(AdStats.application);
            // DelayedRunnable mode 0 calls bean.load after 2000 ms; the interstitial type gets no
            // reload from this path.
            AdStats.handler.postDelayed(new DelayedRunnable(bean, 0), 2000L);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        Objects.toString(adError);
        // A failed show sets the bean back to the idle "none" state instead of leaving its earlier
        // state.
        bean.state = "none";
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();

        // Every ad reference is dropped, whichever one was shown, so a used full-screen ad is
        // never offered again.
        bean.interstitialAd = null;
        bean.rewardedInterstitialAd = null;
        bean.appOpenAd = null;
        if (TextUtils.equals("interstitial", bean.adType)) {
            AdMobBean.appOpenBlocked = true;
        }
        bean.state = "none";
        bean.lastRequestTime = -1;
        // Logs the daily_show_ad event, the same key FacebookInterstitialSlot reads back as its
        // daily show count.
        AdStats.logEvent(AdStats.application, "daily_show_ad");
    }
}
