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

import com.android.billingclient.api.n0_2;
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

import ads.BaseAdBean;
import ads.DelayedRunnable;
import ads.RewardedAdLoadListener;
import ads.RewardedLoadCallback;
import ads.RewardedAdLoadCallback;
import ads.AppOpenFullScreenCallback;
import ads.InterstitialLoadCallback;
import ads.RewardedInterstitialLoadCallback;
import ads.AppOpenLoadCallback;
import ads.AppOpenShowCallback;
import ads.SecondAppOpenLoadCallback;
import ads.NativeAdLoadedListener;
import ads.NativeAdListener;

import debug.DebugLog;
import debug.DebugFlags;

/**
 * Holds one ad unit of the type given by adType and loads, caches and serves it. For "app_open" it
 * also registers for activity callbacks so it can track the foreground activity and show the ad
 * when the app is started again.
 */
public class AdMobBean extends BaseAdBean implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static final boolean ENABLED = DebugFlags.adsEnabled;
    public static boolean appOpenBlocked = false;
    public static long screenOffTime = -1;
    public AdLoader adLoader;
    public RewardedAd rewardedAd;
    public Activity currentActivity;
    public InterstitialAd interstitialAd;
    public RewardedInterstitialAd rewardedInterstitialAd;
    public AppOpenAd appOpenAd, secondAppOpenAd;
    public long appOpenLoadTime;
    public final AppOpenFullScreenCallback appOpenFullScreenCallback = new AppOpenFullScreenCallback(this);
    public final InterstitialLoadCallback interstitialCallback = new InterstitialLoadCallback(this);
    public final RewardedInterstitialLoadCallback rewardedInterstitialCallback = new RewardedInterstitialLoadCallback(this);
    public final AppOpenLoadCallback appOpenLoadCallback = new AppOpenLoadCallback(this);
    public final AppOpenShowCallback secondAppOpenCallback = new AppOpenShowCallback(this);
    public final LinkedList nativeAdQueue = new LinkedList();
    public String secondAppOpenStatus = "none";
    public final SecondAppOpenLoadCallback secondAppOpenLoadCallback = new SecondAppOpenLoadCallback(this);
    public final NativeAdLoadedListener nativeAdLoadedListener = new NativeAdLoadedListener(this);
    public final NativeAdListener nativeAdListener = new NativeAdListener(this);
    public long lastStopTime = -1L;
    public final RewardedLoadCallback rewardedLoadCallback = new RewardedLoadCallback(this);


    public boolean rewardEnabled = true;
    public boolean nativeEnabled = true;

    @Override
    public final boolean isLoaded() {
        if (!ENABLED)
            return false;
        if (this.delegate != null)
            return this.delegate.isLoaded();
        toString();
        int i = DebugLog.level;
        // Any loaded full-screen ad or a non-empty native queue counts as ready only while status
        // is "suc". App open ads are checked separately so their expiry rules apply.
        if ((this.interstitialAd != null && TextUtils.equals("suc", this.status)) || (this.rewardedInterstitialAd != null && TextUtils.equals("suc", this.status)) || (TextUtils.equals("suc", this.status) && ArgumentUtils.isNotEmpty(this.nativeAdQueue)) || (this.rewardedAd != null && TextUtils.equals("suc", this.status)))
            return true;
        if (TextUtils.equals("app_open", this.adType))
            return isAppOpenAdReady();
        return false;
    }

    @Override
    public final Object getAd() {
        if (!ENABLED)
            return null;
        if (this.delegate != null)
            return this.delegate.getAd();
        toString();
        int i = DebugLog.level;
        if (TextUtils.equals("interstitial", this.adType) && this.interstitialAd != null)
            return this.interstitialAd;
        if (TextUtils.equals("native", this.adType) && ArgumentUtils.isNotEmpty(this.nativeAdQueue))
            return this.nativeAdQueue.removeFirst();
        return null;
    }

    @Override
    public final void loadAd(Context context) {
        // The base class call runs before the enabled, delegate and looper checks, so it always
        // runs.
        super.loadAd(context);
        if (!ENABLED)
            return;
        if (this.delegate != null) {
            return;
        }
        // Loads are only started on a thread that has a Looper. On other threads the call does
        // nothing.
        if (Looper.myLooper() == null)
            return;
        context = context.getApplicationContext();
        // Loading stops only when all three daily counters are over their limits: requests (filled
        // plus unfilled), shows and clicks. If any one of them is under its limit, loading goes
        // on.
        if (n0_2.c(context, "daily_req_ad_filled") + n0_2.c(context, "daily_req_ad_no_filled") > n0_2.i
                && n0_2.c(context, "daily_show_ad") > n0_2.j && n0_2.c(context, "daily_click_ad") > n0_2.k)
            return;
        if (!n0_2.b(context))
            return;
        // getLoadInterval is in seconds. For example, 30 gives 30000 ms between loads.
        long limitTime = policy.AdPolicy.getLoadInterval(context) * 1000L;
        if (TextUtils.equals("app_open", this.adType)) {
            // App open has two ad units, so it is held back only while both the first and the
            // second unit were loaded within the interval.
            if (System.currentTimeMillis() - this.lastLoadTime < limitTime && System.currentTimeMillis() - this.secondLastLoadTime < limitTime)
                return;
        } else if (System.currentTimeMillis() - this.lastLoadTime < limitTime)
            return;
        if (TextUtils.equals("interstitial", this.adType)) {
            // A new request is sent only after a failure, before any load, or when a loaded ad has
            // expired. While status is "loading", repeated calls do not send duplicate requests.
            if (TextUtils.equals("fail", this.status) || TextUtils.equals("none", this.status) ||
                    (TextUtils.equals("suc", this.status) && isAdExpired())) {
                InterstitialAd.load(context, this.adUnitId, new AdRequest.Builder().build(), interstitialCallback);
                this.lastLoadTime = System.currentTimeMillis();
                this.status = "loading";
            }
        } else if (TextUtils.equals("reward_interstitial", this.adType)) {
            if (TextUtils.equals("fail", this.status) || TextUtils.equals("none", this.status) ||
                    (TextUtils.equals("suc", this.status) && isAdExpired())) {
                RewardedInterstitialAd.load(context, this.adUnitId, new AdRequest.Builder().build(), rewardedInterstitialCallback);
                this.lastLoadTime = System.currentTimeMillis();
                this.status = "loading";
            }
        } else if (TextUtils.equals("native", this.adType)) {
            if (TextUtils.equals("fail", this.status) || TextUtils.equals("none", this.status) ||
                    (TextUtils.equals("suc", this.status) && isAdExpired()) || adLoader == null || (0 == this.nativeAdQueue.size() && !this.adLoader.isLoading())) {
                toString();
                adLoader =
                        new AdLoader.Builder(context, this.adUnitId)
                                .forNativeAd(this.nativeAdLoadedListener)
                                .withAdListener(this.nativeAdListener)
                                .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build())
                                .build();
                adLoader.loadAds(new AdRequest.Builder().build(), 3);
                this.lastLoadTime = System.currentTimeMillis();
                this.status = "loading";
            }
        } else if (TextUtils.equals("reward", this.adType)) {
            // A null rewardedAd forces a reload even while status is "loading".
            if (null == this.rewardedAd || TextUtils.equals("fail", this.status) || TextUtils.equals("none", this.status) ||
                    (TextUtils.equals("suc", this.status) && isAdExpired())) {
                toString();
                RewardedAd.load(context, this.adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback(this));
                this.status = "loading";
                this.lastLoadTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void setAdType(String adType) {
        this.adType = adType;
        if (TextUtils.equals(adType, "app_open")) {
            // Registering here means the app open ad is shown from this object's lifecycle
            // methods. Calling this twice with "app_open" registers the same object twice.
            n0_2.l.registerActivityLifecycleCallbacks(this);
            n0_2.h.post(new b(this, 9));
        }
    }

    @Override
    public final void reloadAd(Context context) {
        if (!ENABLED)
            return;
        if (this.delegate != null) {
            return;
        }
        if (Looper.myLooper() == null)
            return;
        context = context.getApplicationContext();
        if (n0_2.c(context, "daily_req_ad_filled") + n0_2.c(context, "daily_req_ad_no_filled") > n0_2.i
                && n0_2.c(context, "daily_show_ad") > n0_2.j
                && n0_2.c(context, "daily_click_ad") > n0_2.k)
            return;
        long limitTime = policy.AdPolicy.getLoadInterval(context) * 1000L;
        if (TextUtils.equals(this.adType, "app_open")) {
            if (System.currentTimeMillis() - this.lastLoadTime < limitTime && System.currentTimeMillis() - this.secondLastLoadTime < limitTime)
                return;
        } else if (System.currentTimeMillis() - this.lastLoadTime < limitTime)
            return;
        // Here the interval check runs before n0_2.b, the reverse of the order in loadAd. Both
        // checks must pass either way.
        if (!n0_2.b(context))
            return;

        toString();
        int i = DebugLog.level;

        if (TextUtils.equals(this.adType, "interstitial")) {
            if (TextUtils.equals("fail", this.status) || TextUtils.equals("none", this.status) ||
                    (TextUtils.equals("suc", this.status) && isAdExpired())) {
                InterstitialAd.load(context, this.adUnitId, new AdRequest.Builder().build(), this.interstitialCallback);
                this.lastLoadTime = System.currentTimeMillis();
                this.status = "loading";
            }
        } else if (TextUtils.equals(this.adType, "reward_interstitial")) {
            if (TextUtils.equals("fail", this.status) || TextUtils.equals("none", this.status) ||
                    (TextUtils.equals("suc", this.status) && isAdExpired())) {
                RewardedInterstitialAd.load(context, this.adUnitId, new AdRequest.Builder().build(), this.rewardedInterstitialCallback);
                this.lastLoadTime = System.currentTimeMillis();
                this.status = "loading";
            }
        } else if (TextUtils.equals(this.adType, "app_open")) {
            // 第一部分：第一个APPOPEN广告的加载
            try {
                // This uses a strict ">" while the earlier early return uses "<", so a load
                // exactly at the interval edge is skipped here.
                if (System.currentTimeMillis() - this.lastLoadTime > limitTime)
                    if (TextUtils.equals("fail", this.status) || TextUtils.equals("none", this.status) ||
                            (TextUtils.equals("suc", this.status) && isAdExpired())) {
                        AppOpenAd.load(context, this.adUnitId, new AdRequest.Builder().build(),
                                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.appOpenLoadCallback);
                        this.status = "loading";
                        this.lastLoadTime = System.currentTimeMillis();
                    }
            } catch (Exception e) {
                e.toString();
                this.status = "none";
                MobclickAgent.reportError(context, e);
            }

            // 第二部分：第二个APPOPEN广告的加载

            if (!TextUtils.isEmpty(this.secondAdUnitId) && !TextUtils.equals("0", this.secondAdUnitId))
                try {
                    if (System.currentTimeMillis() - this.secondLastLoadTime > limitTime)
                        if (TextUtils.equals("fail", this.secondAppOpenStatus) || TextUtils.equals("none", this.secondAppOpenStatus) ||
                                (TextUtils.equals("suc", this.secondAppOpenStatus) && isAppOpenAdExpired())) {
                            AppOpenAd.load(context, this.secondAdUnitId, new AdRequest.Builder().build(),
                                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.secondAppOpenLoadCallback
                            );
                            this.secondAppOpenStatus = "loading";
                            this.secondLastLoadTime = System.currentTimeMillis();
                        }
                } catch (Exception e) {
                    e.toString();
                    this.secondAppOpenStatus = "none";
                    MobclickAgent.reportError(context, e);
                }
        } else if (TextUtils.equals(this.adType, "native")) {
            if (TextUtils.equals("fail", this.status) || TextUtils.equals("none", this.status) ||
                    (TextUtils.equals("suc", this.status) && this.isAdExpired()) || adLoader == null || (0 == this.nativeAdQueue.size() && !this.adLoader.isLoading())) {
                toString();
                adLoader =
                        new AdLoader.Builder(context, this.adUnitId)
                                .forNativeAd(this.nativeAdLoadedListener)
                                .withAdListener(this.nativeAdListener)
                                .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build())
                                .build();
                adLoader.loadAds(new AdRequest.Builder().build(), 3);
                this.lastLoadTime = System.currentTimeMillis();
                this.status = "loading";
            }
        } else if (TextUtils.equals(this.adType, "reward")) {
            if (null == this.rewardedAd || TextUtils.equals("fail", this.status) || TextUtils.equals("none", this.status) ||
                    (TextUtils.equals("suc", this.status) && isAdExpired())) {
                toString();
                RewardedAd.load(context, this.adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadListener(this));
                this.status = "loading";
                this.lastLoadTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * True if either app open unit holds an ad that loaded and has not expired. The first unit
     * uses isAdExpired, the second uses isAppOpenAdExpired.
     */
    public final boolean isAppOpenAdReady() {
        return (TextUtils.equals("suc", this.status)
                && this.appOpenAd != null && !isAdExpired())
                || (TextUtils.equals("suc", this.secondAppOpenStatus)
                && this.secondAppOpenAd != null && !isAppOpenAdExpired());
    }

    /**
     * A negative appOpenLoadTime counts as expired. Otherwise the ad is valid for one hour
     * (3600000 ms).
     */
    public final boolean isAppOpenAdExpired() {
        return this.appOpenLoadTime < 0
                || (System.currentTimeMillis() - this.appOpenLoadTime > 3600000);
    }

    public final void showAppOpenAd() {
        if (!ENABLED)
            return;

        if (n0_2.o)
            return;

        // If no ad is ready yet, the check is retried once after 2 seconds instead of showing
        // nothing.
        if (!this.isAppOpenAdReady()) {
            n0_2.e(n0_2.l).getClass();
            n0_2.h.postDelayed(new DelayedRunnable(this, 0), 2000);
            return;
        }

        String activityString = "";
        if (this.currentActivity != null) {
            activityString = this.currentActivity.getLocalClassName();
        }

        int i = DebugLog.level;

        // The ad is skipped if the app came back sooner than the stored number of minutes after
        // its last stop. The default is 5, so 5 * 60 * 1000 = 300000 ms.
        if (System.currentTimeMillis() - this.lastStopTime
                < n0_2.l.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).getFloat(
                "openapp_ad_use_third_app_min_d5", 5f) * 60 * 1000)
            return;

        if (appOpenBlocked)
            return;

        // screenOffTime is set to -1 when a stop happens with the screen off, and that blocks the
        // ad here.
        if (screenOffTime < 0)
            return;

        if (!policy.AdPolicy.canShowAppOpen(n0_2.l))
            return;

        // no app open ad over these activities
        if (n0_2.n || TextUtils.equals("com.welrovan.theme.store.ThemeDownloadActivity", activityString))
            return;
        if (activityString != null && activityString.endsWith("AddItemActivity"))
            return;

        if (TextUtils.equals("com.google.android.gms.ads.AdActivity", activityString))
            return;

        // The first unit is preferred and the second is only a fallback. The show is recorded
        // after this block even if neither branch ran.
        if (TextUtils.equals("suc", this.status) && this.appOpenAd != null && !isAdExpired()) {
            this.appOpenAd.setFullScreenContentCallback(this.appOpenFullScreenCallback);
            this.appOpenAd.show(this.currentActivity);
        } else if (TextUtils.equals("suc", this.secondAppOpenStatus)
                && this.secondAppOpenAd != null && !isAppOpenAdExpired()) {
            this.secondAppOpenAd.setFullScreenContentCallback(this.secondAppOpenCallback);
            this.secondAppOpenAd.show(this.currentActivity);
        }
        policy.AdPolicy.recordAppOpenShown(n0_2.l);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!n0_2.p)
            return;
        if (this.currentActivity != null)
            Objects.toString(this.currentActivity.getIntent());

        // On realme devices with screen-state checking on, showing is posted to the decor view so
        // it runs after the current frame instead of straight away.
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
        // This stop time is the start of the minimum-away window that showAppOpenAd checks.
        this.lastStopTime = System.currentTimeMillis();
        if (DebugFlags.checkScreenState) {
            try {
                // When the app goes to the background because the screen turned off, the next
                // start must not show an app open ad.
                if (((WindowManager) n0_2.l.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getState() == Display.STATE_OFF) {
                    screenOffTime = -1;
                    int i = DebugLog.level;
                    n0_2.n = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    /**
     * currentActivity is the activity the app open ad is shown over. It is updated on both start
     * and resume, so it follows the newest foreground activity.
     */
    @Override
    public final void onActivityStarted(Activity activity) {
        Objects.toString(activity);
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
