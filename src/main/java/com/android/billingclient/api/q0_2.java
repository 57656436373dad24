package com.android.billingclient.api;

/**
 * Runnable whose action is chosen by kind. Kind 0: the billing client's acknowledge request timed
 * out, so its listener hears the timeout result.
 */
public final class q0_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public q0_2(int kind, BillingClient client, AcknowledgePurchaseResponseListener listener) {
        this.kind = kind;
        this.a = client;
        this.b = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AcknowledgePurchaseResponseListener) b).onAcknowledgePurchaseResponse(i0.j);
                return;
        }
    }
}
