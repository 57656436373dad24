// Stand-in for Play Billing's acknowledge request: the store marks the purchase acknowledged and the
// listener hears the result on the client's handler.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class c0_2 implements Callable<Object> {
    private final BillingClient client;
    private final AcknowledgePurchaseParams params;
    private final AcknowledgePurchaseResponseListener listener;

    public c0_2(BillingClient client, AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        BillingResult result = client.e.acknowledge(params.b);
        client.g().post(() -> listener.onAcknowledgePurchaseResponse(result));
        return null;
    }
}
