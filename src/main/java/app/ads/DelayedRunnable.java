/*
 * Deferred action on an AdMobBean, posted to AdStats.handler: mode 0 reloads the bean with the
 * shared application, and any other mode shows its app-open ad.
 */
package app.ads;

import com.da.config.AdMobBean;

public final class DelayedRunnable implements Runnable {

    public final int mode;
    public final AdMobBean bean;

    public DelayedRunnable(AdMobBean bean, int mode) {
        this.mode = mode;
        this.bean = bean;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                bean.load(AdStats.application);
                break;
            default:
                bean.showAppOpenAd();
                break;
        }
    }
}
