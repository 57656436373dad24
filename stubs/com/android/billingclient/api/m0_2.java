// Stand-in for Play Billing's purchases-updated receiver type; b unregisters it.
package com.android.billingclient.api;

import android.content.Context;

public interface m0_2 {
    void b(Context context);
}
