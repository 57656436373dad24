package androidx.appcompat.app;

import android.app.Application;

import app.ads.AdInitListener;

import com.google.android.gms.ads.MobileAds;

/**
 * Runnable whose action is chosen by kind. Kind 1: starts the Mobile Ads SDK.
 */
public final class AppTaskRunnable implements Runnable {
    public final int kind;
    public final Application application;

    public AppTaskRunnable(Application application, int kind) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final void run() {
        // Any kind other than 1 does nothing.
        switch (kind) {
            case 1:
                // AdInitListener hears when SDK initialization completes.
                MobileAds.initialize(application, new AdInitListener());
                return;
        }
    }
}
