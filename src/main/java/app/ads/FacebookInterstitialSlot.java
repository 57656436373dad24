/*
 * Manages Facebook Audience Network interstitials and is its own load and display listener.
 * preload and load both check several gates before any request: the Facebook app must be
 * installed, the stored package name must match this app, the request interval must have passed
 * since lastRequestTime, the daily counters must be under their limits, and AdStats.canShowAd must
 * allow it. If every gate passes, they create a new InterstitialAd and set the state to "loading".
 * The listener callbacks log daily events, move the state to "fail" or "none", and after a
 * dismissal schedule a new load through SlotLoadTask two seconds later. When parent is set,
 * readiness, ad lookup and preload go to the parent.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;

import adconfig.RequestHelper;
import common.ArgumentUtils;
import util.AppUtils;

public final class FacebookInterstitialSlot extends BaseAdBean implements InterstitialAdListener, NativeAdsManager.Listener {

    public InterstitialAd interstitialAd;
    /**
     * Cached install check shared by all slots: -1 means not yet checked, 0 absent and 1 present;
     * it is computed once per process.
     */
    public static int facebookInstalledState = -1;

    public final boolean isReady() {
        // A child slot reports its parent's readiness, not that of its own ad.
        if (parent != null) return parent.isReady();
        toString();
        switch (adType) {
            case "interstitial":
                // Ready only when an interstitial exists and has finished loading; any other
                // adType is never ready.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) return false;
                return true;
            default:
                return false;
        }
    }

    public static boolean isFacebookInstalled(Context context) {
        if (facebookInstalledState == -1) {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a missing package, which the catch
            // treats as not installed.
            try {
                PackageInfo info = pm.getPackageInfo("com.facebook.katana", 0);
                if (info != null) {
                    facebookInstalledState = 1;
                } else {
                    facebookInstalledState = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                facebookInstalledState = 0;
            }
        }
        if (facebookInstalledState == 0) {
            return false;
        }
        return true;
    }

    public final Object getAd() {
        if (parent != null) return parent.getAd();
        toString();
        switch (adType) {
            case "interstitial":
                if (interstitialAd != null && interstitialAd.isAdLoaded()) return interstitialAd;
                return null;
            default:
                return null;
        }
    }

    @Override
    public void preload(Context context) {
        // Each gate returns silently, and the parent is reached only after all of them pass, so
        // this slot's own lastRequestTime and counters also gate the parent's preload.
        if (!isFacebookInstalled(context)) return;
        SharedPreferences sp = context.getSharedPreferences("damixgg_pref", 0);
        String pkg = sp.contains("pkg_name") ? sp.getString("pkg_name", "") : "";
        // A request goes ahead only when the stored pkg_name equals this app's package name.
        if (!TextUtils.equals(pkg, context.getPackageName())) return;

        int clickCount = AdStats.getCount(context, "daily_click_ad");
        int showCount = AdStats.getCount(context, "daily_show_ad");

        int requestCount = AdStats.getCount(context, "daily_req_ad_filled") +
                AdStats.getCount(context, "daily_req_ad_no_filled");
        // The request is blocked only when all three counts exceed their limits; for example,
        // requests over the limit with shows still under the limit still allow a request.
        if (requestCount > AdStats.maxRequests && showCount > AdStats.maxShows && clickCount > AdStats.maxClicks) {
            return;
        }

        // The interval is in seconds and is scaled to ms; a lastRequestTime of -1 makes the
        // elapsed time huge, so this gate passes.
        if (System.currentTimeMillis() - lastRequestTime <
                RequestHelper.getInterval(context) * 1000L)
            return;

        if (!AdStats.canShowAd(context)) return;

        if (parent != null) {
            parent.preload(context);
            return;
        }

        // super.preload only calls toString and changes no state.
        super.preload(context);

        if (TextUtils.equals("interstitial", adType)) {
            // Reloads when there is no ad, the last load failed, the ad was reset to "none", or a
            // loaded ad is older than an hour; a request still loading is left alone.
            if (interstitialAd == null
                    || TextUtils.equals(state, "fail")
                    || TextUtils.equals(state, "none")
                    || (TextUtils.equals(state, "suc") && isExpired())
            ) {
                interstitialAd = new InterstitialAd(context, placementId);
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
                state = "loading";
                lastRequestTime = System.currentTimeMillis();
            }
        }
    }

    public final void load(Context context) {
        if (context == null) return;
        boolean isFacebookInstalled = isFacebookInstalled(context);
        boolean isConnected = ArgumentUtils.isNetworkAvailable();
        // Install and connectivity results are saved before the early returns, so they are
        // recorded even when the request is skipped.
        AppUtils.saveString(context, "newad_fb_request_fb_para", isFacebookInstalled ? "hasfb" : "nofb");
        AppUtils.saveString(context, "newad_fb_request_conn_para", isConnected ? "hasconn" : "noconn");
        if (!isFacebookInstalled) return;
        if (!isConnected) return;
        if (System.currentTimeMillis() - lastRequestTime < RequestHelper.getInterval(context) * 1000L)
            return;
        SharedPreferences sp = context.getSharedPreferences("damixgg_pref", 0);
        String pkg = sp.contains("pkg_name") ? sp.getString("pkg_name", "") : "";
        if (!TextUtils.equals(pkg, context.getPackageName())) return;
        // Unlike preload, a child slot does not pass load on to its parent; it just stops here.
        if (parent != null) return;

        int clickCount = AdStats.getCount(context, "daily_click_ad");
        int showCount = AdStats.getCount(context, "daily_show_ad");
        int requestCount = AdStats.getCount(context, "daily_req_ad_filled") +
                AdStats.getCount(context, "daily_req_ad_no_filled");
        if (requestCount > AdStats.maxRequests && showCount > AdStats.maxShows && clickCount > AdStats.maxClicks) {
            return;
        }
        if (!AdStats.canShowAd(context)) return;

        toString();

        switch (adType) {
            case "interstitial":
                // Unlike preload, a loaded ("suc") ad is kept here even after it expires; only a
                // missing, failed or reset ad is requested again.
                if (interstitialAd != null && !TextUtils.equals(state, "fail") &&
                        !TextUtils.equals(state, "none")) return;
                interstitialAd = new InterstitialAd(context, placementId);
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
                lastRequestTime = System.currentTimeMillis();
                state = "loading";
                break;
            default:
                return;
        }

    }

    @Override
    public void onAdClicked(Ad ad) {
        AdStats.logEvent(AdStats.application, "daily_click_ad");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Clearing lastRequestTime after an impression lets the next load pass the interval gate
        // at once.
        lastRequestTime = -1;
        AdStats.logEvent(AdStats.application, "daily_show_ad");
    }

    @Override
    public void onAdError(final AdError error) {
        error.getErrorMessage();
        toString();
        // NativeAdsManager error path: it counts a no-fill and sets "fail" but keeps
        // interstitialAd, so load still replaces it on the next call.
        AdStats.logEvent(AdStats.application, "daily_req_ad_no_filled");
        state = "fail";
    }

    @Override
    public void onError(Ad ad, AdError error) {
        AdStats.logEvent(AdStats.application, "daily_req_ad_no_filled");
        // The no-fill event is logged for every error, but only a live interstitial is dropped and
        // marked "fail".
        if (interstitialAd != null) {
            interstitialAd = null;
            state = "fail";
            error.getErrorCode();
            error.getErrorMessage();
            toString();
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Destroys the used ad and sets "none", so the scheduled load creates a new one.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
            state = "none";
        }
        if (listener != null) listener.onAdClosed();
        AdStats.getInstance(AdStats.application);
        // SlotLoadTask mode 0 calls load and swallows its exceptions; load's own gates still
        // decide whether a request is made.
        AdStats.handler.postDelayed(new SlotLoadTask(this, AdStats.application, 0), 2000L);
        toString();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        toString();
    }
}
