// Stand-in for the Play Store's billing service, which BillingClient binds to (there is no store
// here). It sells nothing: its catalogue (products, skuDetails) and its purchases are empty unless a
// test's own call adds to them, and BillingClient ends every purchase flow cancelled.
package com.android.billingclient.api;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PlayStore {
    public static final List<ProductDetails> products = new ArrayList<>();
    public static final List<SkuDetails> skuDetails = new ArrayList<>();
    public static final List<Purchase> inAppPurchases = new ArrayList<>();
    public static final List<Purchase> subsPurchases = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<ServiceConnection> bound = new HashSet<>();

    // the store answers the package lookups itself
    public PlayStore getPackageManager() {
        return this;
    }

    /**
     * Ignores intent and flags and always resolves this one service, unlike PackageManager, which
     * matches the intent.
     */
    public List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        return Collections.singletonList(info);
    }

    // Connects after the caller has returned, as a bound service does.
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        bound.add(connection);
        handler.post(() -> {
            if (bound.contains(connection)) {
                // Hands over a null binder, where a bound service gives its IBinder.
                connection.onServiceConnected(intent.getComponent(), null);
            }
        });
        return true;
    }

    public void unbindService(ServiceConnection connection) {
        bound.remove(connection);
    }

    static List<Purchase> purchases(String type) {
        return "subs".equals(type) ? subsPurchases : inAppPurchases;
    }

    // marks the purchase with this token acknowledged
    synchronized BillingResult acknowledge(String token) {
        for (List<Purchase> list : new List[]{inAppPurchases, subsPurchases}) {
            for (Purchase purchase : list) {
                if (token.equals(purchase.c.optString("token", purchase.c.optString("purchaseToken")))) {
                    try {
                        purchase.c.put("acknowledged", true);
                    } catch (org.json.JSONException e) {
                        return new BillingResult(6);
                    }
                    return i0.k;
                }
            }
        }
        return i0.i;
    }
}
