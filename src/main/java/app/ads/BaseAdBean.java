/*
 * Holds the state every ad slot shares: where the ad comes from (source, place, placement id,
 * type), a load state string, and request and load timestamps. Across these classes the state
 * moves through "none", "loading", "suc" and "fail". Subclasses supply readiness, ad lookup and
 * loading. The SDK callbacks call markLoaded when an ad arrives, and isExpired reads the timestamp
 * that markLoaded sets.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;

public abstract class BaseAdBean {
    public AdCloseListener listener;
    public String source = "fb";
    public String place = "Boost";
    public String placementId;
    public String adType = "interstitial";
    public String adUnitName;
    /**
     * When this is set, setListener also registers the listener on the parent, and
     * FacebookInterstitialSlot hands readiness, ad lookup and preload to it.
     */
    public BaseAdBean parent;

    public String state = "none";
    /**
     * -1 means no pending request; it is reset to -1 after an ad shows, so the request-interval
     * gates pass at once.
     */
    public long lastRequestTime = -1L;
    public long secondAppOpenRequestTime = -1L;
    public long loadedTime = -1L;

    public void preload(Context context) {
        toString();
    }

    public abstract boolean isReady();

    public abstract Object getAd();

    public abstract void load(Context context);

    public void onAdsLoaded() {
        markLoaded();
    }

    /**
     * Each load-success path calls this; it logs a filled request, sets "suc" and stamps the
     * loadedTime that isExpired checks.
     */
    public final void markLoaded() {
        AdStats.logEvent(AdStats.application, "daily_req_ad_filled");
        state = "suc";
        toString();
        loadedTime = System.currentTimeMillis();

        if (TextUtils.equals(place, "setting") || TextUtils.equals(place, "edit_mode"))
            System.currentTimeMillis();

    }

    public final void setListener(AdCloseListener l) {
        // Recurses up the parent chain, so every ancestor ends up holding the same listener.
        if (parent != null) parent.setListener(l);
        listener = l;
    }

    @Override
    public final String toString() {
        return " place:" + place + " source:" + source + " Type:" + adType +
                " pid:" + placementId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void onAdLoaded(Ad ad) {
        markLoaded();
    }

    public final boolean isExpired() {
        // A slot that never loaded counts as expired; otherwise the limit is 3600000 ms, so one
        // hour plus 1 ms is expired but exactly one hour is not.
        if (loadedTime < 0) return true;
        return System.currentTimeMillis() - loadedTime > 3600 * 1000;
    }
}
