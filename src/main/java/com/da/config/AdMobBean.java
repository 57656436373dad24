/*
 * Loads and shows Google Mobile Ads for one slot whose kind comes from setAdType: interstitial,
 * rewarded interstitial, native, rewarded or app open. load and preload send a request only after
 * several checks pass: the enabled flag, the absence of a parent, a Looper on the calling thread,
 * the daily counts, AdStats.canShowAd and a minimum interval. They then request only when the
 * state string is "none", "fail" or an expired "suc", and hand results to the callback objects
 * built here. An app open slot also tracks the foreground activity through activity callbacks, and
 * its ON_START handler shows an ad from one of two ad units after further checks. isReady and
 * getAd defer to parent when one is set.
 */
package com.da.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.widget.b;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.Objects;

import common.ArgumentUtils;

import adconfig.RequestHelper;
import app.ads.AdStats;
import app.ads.BaseAdBean;
import app.ads.DelayedRunnable;
import app.ads.RewardedAdLoadListener;
import app.ads.RewardedFullScreenCallback;
import app.ads.RewardedAdLoadCallback;
import app.ads.AppOpenFullScreenCallback;
import app.ads.InterstitialLoadCallback;
import app.ads.RewardedInterstitialLoadCallback;
import app.ads.AppOpenLoadCallback;
import app.ads.AppOpenShowCallback;
import app.ads.SecondAppOpenLoadCallback;
import app.ads.NativeAdLoadedListener;
import app.ads.NativeAdListener;

import debug.DebugFlags;

import policy.AdPolicy;

public class AdMobBean extends BaseAdBean implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Read once at class initialisation; when false, isReady returns false, getAd returns null and
     * load, preload and showAppOpenAd do nothing.
     */
    public static final boolean ENABLED = DebugFlags.adsEnabled;
    /**
     * Static, so it applies to every instance; while true, showAppOpenAd returns before showing
     * anything.
     */
    public static boolean appOpenBlocked = false;
    /**
     * While negative, showAppOpenAd shows nothing; onStop sets it back to -1 whenever the display
     * reports it is off.
     */
    public static long screenOffTime = -1;
    public AdLoader adLoader;
    public RewardedAd rewardedAd;
    public Activity currentActivity;
    public InterstitialAd interstitialAd;
    public RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * The first unit is requested with placementId and tracked by state; the second is requested
     * with adUnitName and tracked by secondAppOpenStatus.
     */
    public AppOpenAd appOpenAd, secondAppOpenAd;
    /**
     * Read by isSecondAppOpenAdExpired; with the default 0 the age is the whole current time, far
     * over one hour, so the second unit counts as expired.
     */
    public long secondAppOpenLoadTime;
    public final AppOpenFullScreenCallback appOpenFullScreenCallback = new AppOpenFullScreenCallback(this);
    public final InterstitialLoadCallback interstitialCallback = new InterstitialLoadCallback(this);
    public final RewardedInterstitialLoadCallback rewardedInterstitialCallback = new RewardedInterstitialLoadCallback(this);
    public final AppOpenLoadCallback appOpenLoadCallback = new AppOpenLoadCallback(this);
    public final AppOpenShowCallback secondAppOpenCallback = new AppOpenShowCallback(this);
    /**
     * Native loads ask for 3 ads at once; getAd takes them from the front one at a time, and an
     * empty queue with an idle loader triggers a new request.
     */
    public final LinkedList nativeAdQueue = new LinkedList();
    /**
     * Uses the same values as state ("none", "loading", "suc", "fail"), but only for the second
     * app open unit.
     */
    public String secondAppOpenStatus = "none";
    public final SecondAppOpenLoadCallback secondAppOpenLoadCallback = new SecondAppOpenLoadCallback(this);
    public final NativeAdLoadedListener nativeAdLoadedListener = new NativeAdLoadedListener(this);
    public final NativeAdListener nativeAdListener = new NativeAdListener(this);
    /**
     * Set in onStop; the initial -1 makes the elapsed time since the last stop huge, so the
     * minimum-gap check in showAppOpenAd passes before any stop has been recorded.
     */
    public long lastStopTime = -1L;
    public final RewardedFullScreenCallback rewardedFullScreenCallback = new RewardedFullScreenCallback(this);


    public boolean appOpenTimingEnabled = true;
    public boolean secondAppOpenTimingEnabled = true;

    @Override
    public final boolean isReady() {
        if (!ENABLED)
            return false;
        // With a parent set, only the parent's readiness counts and this instance's ad fields are
        // ignored.
        if (this.parent != null)
            return this.parent.isReady();
        toString();
        // Any loaded full-screen ad or a non-empty native queue counts as ready only while state
        // is "suc". App open ads are checked separately so their expiry rules apply.
        if ((this.interstitialAd != null && TextUtils.equals("suc", this.state)) || (this.rewardedInterstitialAd != null && TextUtils.equals("suc", this.state)) || (TextUtils.equals("suc", this.state) && ArgumentUtils.isNotEmpty(this.nativeAdQueue)) || (this.rewardedAd != null && TextUtils.equals("suc", this.state)))
            return true;
        // App open ads are not part of the check above, so an app open slot is ready only through
        // isAppOpenAdReady.
        if (TextUtils.equals("app_open", this.adType))
            return isAppOpenAdReady();
        return false;
    }

    @Override
    public final Object getAd() {
        if (!ENABLED)
            return null;
        if (this.parent != null)
            return this.parent.getAd();
        toString();
        // Only interstitial and native ads are handed out here; every other type returns null even
        // when an ad is loaded.
        if (TextUtils.equals("interstitial", this.adType) && this.interstitialAd != null)
            return this.interstitialAd;
        if (TextUtils.equals("native", this.adType) && ArgumentUtils.isNotEmpty(this.nativeAdQueue))
            return this.nativeAdQueue.removeFirst();
        return null;
    }

    @Override
    public final void preload(Context context) {
        // The base class call runs before the enabled, parent and looper checks, so it always
        // runs.
        super.preload(context);
        if (!ENABLED)
            return;
        if (this.parent != null) {
            return;
        }
        // Requests are sent only from a thread that has a Looper; on any other thread the call
        // returns silently.
        if (Looper.myLooper() == null)
            return;
        context = context.getApplicationContext();
        // Returns only when all three daily counts exceed their limits. For example, requests over
        // the limit but shows under it still let the request go on.
        if (AdStats.getCount(context, "daily_req_ad_filled") + AdStats.getCount(context, "daily_req_ad_no_filled") > AdStats.maxRequests
                && AdStats.getCount(context, "daily_show_ad") > AdStats.maxShows && AdStats.getCount(context, "daily_click_ad") > AdStats.maxClicks)
            return;
        if (!AdStats.canShowAd(context))
            return;
        // The interval comes in seconds and is converted to milliseconds; an interval of 30 gives
        // 30000 ms.
        long limitTime = RequestHelper.getInterval(context) * 1000L;
        if (TextUtils.equals("app_open", this.adType)) {
            // An app open slot is held back only when both units were requested within the
            // interval; if either unit is old enough, the call continues.
            if (System.currentTimeMillis() - this.lastRequestTime < limitTime && System.currentTimeMillis() - this.secondAppOpenRequestTime < limitTime)
                return;
        } else if (System.currentTimeMillis() - this.lastRequestTime < limitTime)
            return;
        // There is no app open branch here, so an app open slot passes the checks above but
        // preload sends nothing; it loads only through load.
        if (TextUtils.equals("interstitial", this.adType)) {
            // A new request is sent only after a failure, before any load, or when a loaded ad has
            // expired. While state is "loading", repeated calls do not send duplicate requests.
            if (TextUtils.equals("fail", this.state) || TextUtils.equals("none", this.state) ||
                    (TextUtils.equals("suc", this.state) && isExpired())) {
                InterstitialAd.load(context, this.placementId, new AdRequest.Builder().build(), interstitialCallback);
                this.lastRequestTime = System.currentTimeMillis();
                this.state = "loading";
            }
        } else if (TextUtils.equals("reward_interstitial", this.adType)) {
            if (TextUtils.equals("fail", this.state) || TextUtils.equals("none", this.state) ||
                    (TextUtils.equals("suc", this.state) && isExpired())) {
                RewardedInterstitialAd.load(context, this.placementId, new AdRequest.Builder().build(), rewardedInterstitialCallback);
                this.lastRequestTime = System.currentTimeMillis();
                this.state = "loading";
            }
        } else if (TextUtils.equals("native", this.adType)) {
            if (TextUtils.equals("fail", this.state) || TextUtils.equals("none", this.state) ||
                    (TextUtils.equals("suc", this.state) && isExpired()) || adLoader == null || (0 == this.nativeAdQueue.size() && !this.adLoader.isLoading())) {
                toString();
                adLoader =
                        new AdLoader.Builder(context, this.placementId)
                                .forNativeAd(this.nativeAdLoadedListener)
                                .withAdListener(this.nativeAdListener)
                                .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build())
                                .build();
                // One call requests 3 native ads; each one arrives separately through
                // nativeAdLoadedListener.
                adLoader.loadAds(new AdRequest.Builder().build(), 3);
                this.lastRequestTime = System.currentTimeMillis();
                this.state = "loading";
            }
        } else if (TextUtils.equals("reward", this.adType)) {
            // A null rewardedAd forces a reload even while state is "loading".
            if (null == this.rewardedAd || TextUtils.equals("fail", this.state) || TextUtils.equals("none", this.state) ||
                    (TextUtils.equals("suc", this.state) && isExpired())) {
                toString();
                RewardedAd.load(context, this.placementId, new AdRequest.Builder().build(), new RewardedAdLoadCallback(this));
                this.state = "loading";
                this.lastRequestTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void setAdType(String adType) {
        this.adType = adType;
        if (TextUtils.equals(adType, "app_open")) {
            // Registering on the shared Application lets onActivityStarted and onActivityResumed
            // keep currentActivity pointing at the foreground activity, which showAppOpenAd needs
            // as its host.
            AdStats.application.registerActivityLifecycleCallbacks(this);
            AdStats.handler.post(new b(this, 9));
        }
    }

    @Override
    public final void load(Context context) {
        if (!ENABLED)
            return;
        if (this.parent != null) {
            return;
        }
        if (Looper.myLooper() == null)
            return;
        context = context.getApplicationContext();
        if (AdStats.getCount(context, "daily_req_ad_filled") + AdStats.getCount(context, "daily_req_ad_no_filled") > AdStats.maxRequests
                && AdStats.getCount(context, "daily_show_ad") > AdStats.maxShows
                && AdStats.getCount(context, "daily_click_ad") > AdStats.maxClicks)
            return;
        long limitTime = RequestHelper.getInterval(context) * 1000L;
        // Same interval rule as preload: app open continues if either unit's last request is older
        // than the interval.
        if (TextUtils.equals(this.adType, "app_open")) {
            if (System.currentTimeMillis() - this.lastRequestTime < limitTime && System.currentTimeMillis() - this.secondAppOpenRequestTime < limitTime)
                return;
        } else if (System.currentTimeMillis() - this.lastRequestTime < limitTime)
            return;
        // Here the interval check runs before canShowAd, the reverse of the order in preload. Both
        // checks must pass either way.
        if (!AdStats.canShowAd(context))
            return;

        toString();

        if (TextUtils.equals(this.adType, "interstitial")) {
            if (TextUtils.equals("fail", this.state) || TextUtils.equals("none", this.state) ||
                    (TextUtils.equals("suc", this.state) && isExpired())) {
                InterstitialAd.load(context, this.placementId, new AdRequest.Builder().build(), this.interstitialCallback);
                this.lastRequestTime = System.currentTimeMillis();
                this.state = "loading";
            }
        } else if (TextUtils.equals(this.adType, "reward_interstitial")) {
            if (TextUtils.equals("fail", this.state) || TextUtils.equals("none", this.state) ||
                    (TextUtils.equals("suc", this.state) && isExpired())) {
                RewardedInterstitialAd.load(context, this.placementId, new AdRequest.Builder().build(), this.rewardedInterstitialCallback);
                this.lastRequestTime = System.currentTimeMillis();
                this.state = "loading";
            }
        } else if (TextUtils.equals(this.adType, "app_open")) {
            // 第一部分：第一个APPOPEN广告的加载
            try {
                // Each unit checks its own interval again, with a strict greater-than. For
                // example, with a 30 s interval, first unit asked 10 s ago and second 60 s ago,
                // only the second is requested.
                if (System.currentTimeMillis() - this.lastRequestTime > limitTime)
                    if (TextUtils.equals("fail", this.state) || TextUtils.equals("none", this.state) ||
                            (TextUtils.equals("suc", this.state) && isExpired())) {
                        AppOpenAd.load(context, this.placementId, new AdRequest.Builder().build(),
                                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.appOpenLoadCallback);
                        this.state = "loading";
                        this.lastRequestTime = System.currentTimeMillis();
                    }
            } catch (Exception e) {
                e.toString();
                // Resetting to "none" lets the next call retry this unit; the error goes to
                // analytics error reporting.
                this.state = "none";
                MobclickAgent.reportError(context, e);
            }

            // 第二部分：第二个APPOPEN广告的加载

            if (!TextUtils.isEmpty(this.adUnitName) && !TextUtils.equals("0", this.adUnitName))
                try {
                    if (System.currentTimeMillis() - this.secondAppOpenRequestTime > limitTime)
                        if (TextUtils.equals("fail", this.secondAppOpenStatus) || TextUtils.equals("none", this.secondAppOpenStatus) ||
                                (TextUtils.equals("suc", this.secondAppOpenStatus) && isSecondAppOpenAdExpired())) {
                            AppOpenAd.load(context, this.adUnitName, new AdRequest.Builder().build(),
                                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.secondAppOpenLoadCallback
                            );
                            this.secondAppOpenStatus = "loading";
                            this.secondAppOpenRequestTime = System.currentTimeMillis();
                        }
                } catch (Exception e) {
                    e.toString();
                    // A failure here touches only the second unit's status, so the first unit's
                    // state is left as it was.
                    this.secondAppOpenStatus = "none";
                    MobclickAgent.reportError(context, e);
                }
        } else if (TextUtils.equals(this.adType, "native")) {
            if (TextUtils.equals("fail", this.state) || TextUtils.equals("none", this.state) ||
                    (TextUtils.equals("suc", this.state) && this.isExpired()) || adLoader == null || (0 == this.nativeAdQueue.size() && !this.adLoader.isLoading())) {
                toString();
                adLoader =
                        new AdLoader.Builder(context, this.placementId)
                                .forNativeAd(this.nativeAdLoadedListener)
                                .withAdListener(this.nativeAdListener)
                                .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build())
                                .build();
                adLoader.loadAds(new AdRequest.Builder().build(), 3);
                this.lastRequestTime = System.currentTimeMillis();
                this.state = "loading";
            }
        } else if (TextUtils.equals(this.adType, "reward")) {
            if (null == this.rewardedAd || TextUtils.equals("fail", this.state) || TextUtils.equals("none", this.state) ||
                    (TextUtils.equals("suc", this.state) && isExpired())) {
                toString();
                // preload passes a RewardedAdLoadCallback for this same request, while this path
                // passes a RewardedAdLoadListener.
                RewardedAd.load(context, this.placementId, new AdRequest.Builder().build(), new RewardedAdLoadListener(this));
                this.state = "loading";
                this.lastRequestTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * True if either app open unit holds an ad that loaded and has not expired. The first unit
     * uses isExpired, the second uses isSecondAppOpenAdExpired.
     */
    public final boolean isAppOpenAdReady() {
        return (TextUtils.equals("suc", this.state)
                && this.appOpenAd != null && !isExpired())
                || (TextUtils.equals("suc", this.secondAppOpenStatus)
                && this.secondAppOpenAd != null && !isSecondAppOpenAdExpired());
    }

    /**
     * A negative secondAppOpenLoadTime counts as expired. Otherwise the ad is valid for one hour
     * (3600000 ms).
     */
    public final boolean isSecondAppOpenAdExpired() {
        return this.secondAppOpenLoadTime < 0
                || (System.currentTimeMillis() - this.secondAppOpenLoadTime > 3600000);
    }

    public final void showAppOpenAd() {
        if (!ENABLED)
            return;

        // Nothing is shown while another full-screen ad is on screen.
        if (AdStats.fullScreenShowing)
            return;

        if (!this.isAppOpenAdReady()) {
            AdStats.getInstance(AdStats.application).getClass();
            // When no unit is ready, a DelayedRunnable is posted on the shared handler 2000 ms
            // later and this call returns.
            AdStats.handler.postDelayed(new DelayedRunnable(this, 0), 2000);
            return;
        }

        String activityString = "";
        // An empty name is used when no activity has started yet; the name checks below then match
        // none of their cases.
        if (this.currentActivity != null) {
            activityString = this.currentActivity.getLocalClassName();
        }

        // The minimum gap since the last ON_STOP is stored in minutes, with a default of 5, giving
        // 5 * 60 * 1000 = 300000 ms; returning sooner shows nothing.
        if (System.currentTimeMillis() - this.lastStopTime
                < AdStats.application.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).getFloat(
                "openapp_ad_use_third_app_min_d5", 5f) * 60 * 1000)
            return;

        if (appOpenBlocked)
            return;

        if (screenOffTime < 0)
            return;

        if (!AdPolicy.canShowAppOpen(AdStats.application))
            return;

        // no app open ad over these activities
        if (AdStats.screenOffStop || TextUtils.equals("com.welrovan.theme.store.ThemeDownloadActivity", activityString))
            return;
        // Matches local class names, so any activity whose name ends in AddItemActivity is
        // excluded, whatever its package.
        if (activityString != null && activityString.endsWith("AddItemActivity"))
            return;

        // Keeps an app open ad from opening over the ad SDK's own activity.
        if (TextUtils.equals("com.google.android.gms.ads.AdActivity", activityString))
            return;

        // The first unit takes priority; the second is shown only when the first is not loaded or
        // has expired.
        if (TextUtils.equals("suc", this.state) && this.appOpenAd != null && !isExpired()) {
            this.appOpenAd.setFullScreenContentCallback(this.appOpenFullScreenCallback);
            this.appOpenAd.show(this.currentActivity);
        } else if (TextUtils.equals("suc", this.secondAppOpenStatus)
                && this.secondAppOpenAd != null && !isSecondAppOpenAdExpired()) {
            this.secondAppOpenAd.setFullScreenContentCallback(this.secondAppOpenCallback);
            this.secondAppOpenAd.show(this.currentActivity);
        }
        AdPolicy.recordAppOpenShown(AdStats.application);
    }

    /**
     * Runs on ON_START of whatever lifecycle this observer is added to, and only when
     * AdStats.appOpenEnabled is set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!AdStats.appOpenEnabled)
            return;
        if (this.currentActivity != null)
            Objects.toString(this.currentActivity.getIntent());

        // On one device brand with screen-state checks on, the work is posted to the current
        // activity's decor view instead of calling showAppOpenAd directly; a failure there is only
        // logged.
        if (DebugFlags.checkScreenState && "realme".equalsIgnoreCase(Build.BRAND) && this.currentActivity != null) {
            try {
                this.currentActivity.getWindow().getDecorView().postDelayed(new DelayedRunnable(this, 1), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            showAppOpenAd();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Recorded on every stop, so the minimum gap in showAppOpenAd is counted from here.
        this.lastStopTime = System.currentTimeMillis();
        if (DebugFlags.checkScreenState) {
            try {
                // When the display is off at stop time, both flags set here make showAppOpenAd
                // return early afterwards.
                if (((WindowManager) AdStats.application.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getState() == Display.STATE_OFF) {
                    screenOffTime = -1;
                    AdStats.screenOffStop = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Objects.toString(activity);
        // Started and resumed both set the host activity; no callback here clears it.
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
