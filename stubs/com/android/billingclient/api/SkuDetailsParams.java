// Stand-in for Play Billing's SkuDetailsParams: the SKU type (a) and the SKUs asked for (b).
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {
    public String a;
    public List b;
}
