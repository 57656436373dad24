// Stand-in for Play Billing's connection to the store's billing service: once connected it marks
// the client ready and tells the state listener. a is its lock, b is set when the client has ended,
// c is the listener.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class f0_2 implements ServiceConnection {
    public final Object a = new Object();
    public boolean b;
    public BillingClientStateListener c;
    private final BillingClient client;

    public f0_2(BillingClient client, BillingClientStateListener listener) {
        this.client = client;
        this.c = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BillingClientStateListener listener;
        synchronized (a) {
            if (b) {
                return;
            }
            listener = c;
        }
        // the store stand-in serves the client's calls
        client.g = client.e;
        client.a = 2;
        client.n = true;
        if (listener != null) {
            listener.onBillingSetupFinished(i0.k);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.g = null;
        client.a = 0;
        synchronized (a) {
            if (c != null) {
                c.onBillingServiceDisconnected();
            }
        }
    }
}
