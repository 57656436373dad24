// Stand-in for Play Billing's BillingClient (Play Billing is not served here). It works against the
// PlayStore stand-in: it answers unpaid, ends every purchase flow cancelled through the app's
// listener and answers queries from the store's lists. The fields and short-named methods are the
// library internals that BillingManager's inlined code uses: a the state (0 disconnected,
// 1 connecting, 2 connected, 3 closed), b the library version, d the broadcast manager (unused
// here: results reach the listener directly), e the store the client binds to, g the connected
// service, h the service connection, n whether acknowledging is supported, B the request executor.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import widget.ClientConfig;

public class BillingClient {
    public int a;
    public String b = "stand-in";
    public n0_2 d;
    public PlayStore e = new PlayStore();
    public Object g;
    public f0_2 h;
    public boolean n;
    public ExecutorService B;

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Config and context are ignored; the library's client uses the context to bind the store's
     * service.
     */
    public BillingClient(ClientConfig config, Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return a == 2 && g != null;
    }

    /**
     * Fixed answers: only "fff" and "subscriptions" are supported, every other feature gets -2,
     * where the library asks the store's service.
     */
    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) {
            return i0.l;
        }
        // "fff" is product details
        return "fff".equals(feature) || "subscriptions".equals(feature) ? i0.k : i0.b;
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return i0.l;
        }
        handler.post(() -> listener.onPurchasesUpdated(new BillingResult(1), null));
        return i0.k;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails details : isReady() ? PlayStore.products : new ArrayList<ProductDetails>()) {
            for (QueryProductDetailsParams.Product product : params.a) {
                if (details.c.equals(product.a) && details.d.equals(product.b)) {
                    found.add(details);
                }
            }
        }
        BillingResult result = isReady() ? i0.k : i0.l;
        handler.post(() -> l.onProductDetailsResponse(result, found));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : isReady() ? PlayStore.skuDetails : new ArrayList<SkuDetails>()) {
            if (details.b().equals(params.a) && params.b.contains(details.getSku())) {
                found.add(details);
            }
        }
        BillingResult result = isReady() ? i0.k : i0.l;
        handler.post(() -> l.onSkuDetailsResponse(result, found));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener l) {
        List<Purchase> found = new ArrayList<>();
        if (isReady()) {
            found.addAll(PlayStore.purchases(productType));
        }
        BillingResult result = isReady() ? i0.k : i0.l;
        handler.post(() -> l.onQueryPurchasesResponse(result, found));
    }

    public void m(zzga entry) {
        zzb.zzj("BillingClient", entry.toString());
    }

    public void l(zzga entry) {
        zzb.zzk("BillingClient", entry.toString());
    }

    // Runs task on the executor. If it has not finished after timeout ms, it is cancelled and
    // onTimeout runs on the given handler. Null when the task could not be queued.
    public Future k(Callable task, long timeout, Runnable onTimeout, Handler timeoutHandler) {
        try {
            if (B == null) {
                B = Executors.newSingleThreadExecutor();
            }
            Future future = B.submit(task);
            timeoutHandler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeout);
            return future;
        } catch (Exception e) {
            zzb.zzl("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }

    public Handler g() {
        return handler;
    }

    // the result for a request that could not be queued
    public BillingResult i() {
        return a == 2 ? i0.j : i0.l;
    }
}
