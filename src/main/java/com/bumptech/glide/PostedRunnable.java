package com.bumptech.glide;

import app.ads.AdStats;
import app.ads.FacebookInterstitialSlot;

/**
 * Runnable whose action is chosen by kind. Kind 8: after the Facebook interstitial was dismissed,
 * its slot loads again.
 */
public final class PostedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PostedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                ((FacebookInterstitialSlot) target).load(AdStats.application);
                return;
        }
    }
}
