package com.bumptech.glide;

import app.billing.BillingManager;
import app.decode.CategoryTabListener;

/**
 * Runnable whose action is chosen by a. Kind 10: asks the billing client for the user's one-time
 * purchases and, where subscriptions are supported, the subscriptions; each answer goes to
 * BillingManager.applyPurchases through a CategoryTabListener.
 */
public final class m_2 implements Runnable {
    public final int a;
    public final Object b;

    public m_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        // Any kind other than 10 does nothing.
        switch (a) {
            case 10:
                BillingManager manager = (BillingManager) b;
                manager.client.queryPurchasesAsync("inapp", new CategoryTabListener(this, 10));
                // A response code of 0 means OK. Subscriptions are queried only when that feature
                // reports OK. Each query gets its own listener, so applyPurchases can run once or
                // twice.
                if (manager.client.isFeatureSupported("subscriptions").getResponseCode() == 0) {
                    manager.client.queryPurchasesAsync("subs", new CategoryTabListener(this, 10));
                }
                return;
        }
    }
}
