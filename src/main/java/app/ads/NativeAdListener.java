/*
 * Ad-event listener for an AdMobBean. A successful load marks the bean loaded, and a failed load
 * sets "fail". An impression resets the state to "none". Closing notifies the close listener,
 * clears lastRequestTime and resets the state.
 */
package app.ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

public final class NativeAdListener extends AdListener {

    public final AdMobBean bean;

    public NativeAdListener(AdMobBean bean) {
        super();
        this.bean = bean;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Unlike the full-screen callbacks, this does not clear the listener, so it can fire on
        // every close.
        if (bean.listener != null) bean.listener.onAdClosed();
        bean.lastRequestTime = -1;
        bean.state = "none";
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Objects.toString(loadAdError);
        bean.state = "fail";
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        bean.state = "none";
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        bean.markLoaded();
    }

}
