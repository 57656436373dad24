/*
 * Receives each loaded native ad, marks the bean loaded and puts the ad at the head of
 * nativeAdQueue, so the newest ad sits first.
 */
package app.ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final AdMobBean bean;

    public NativeAdLoadedListener(AdMobBean bean) {
        super();
        this.bean = bean;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        bean.markLoaded();
        bean.nativeAdQueue.addFirst(ad);
    }
}
