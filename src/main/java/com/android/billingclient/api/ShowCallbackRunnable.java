package com.android.billingclient.api;

import app.ads.AdStats;
import app.ads.AppOpenShowCallback;

/**
 * Runnable whose action is chosen by kind. Kind 4: after the second app-open ad was dismissed,
 * its slot loads again.
 */
public final class ShowCallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ShowCallbackRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((AppOpenShowCallback) target).bean.load(AdStats.application);
                return;
        }
    }
}
