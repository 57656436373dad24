/*
 * Wraps a BillingClient for one Activity: it connects as soon as it is built, checks and
 * acknowledges purchases, and turns purchase results into preferences and toasts. startConnection
 * moves the client's state field a between 1 while connecting, 0 after a failed setup and 3 once
 * endConnection closes it, and reports through a listener built around the caller's Runnable.
 * onPurchasesUpdated checks each purchase with AppUtils.verifyPurchase, acknowledges
 * unacknowledged ones and hands the accumulated validPurchases to the BillingListener. The four
 * detail caches are public and are filled and read by the query and purchase-flow tasks in this
 * package.
 */
package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import widget.ClientConfig;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.c0_2;
import com.android.billingclient.api.f0_2;
import com.android.billingclient.api.g0_2;
import com.android.billingclient.api.i0;
import com.android.billingclient.api.m0_2;
import com.android.billingclient.api.n0_2;
import com.android.billingclient.api.q0_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.welrovan.plauncher.R;
import com.p.launcher.setting.LauncherPrefs;

import result.ResultHolder;

import util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class BillingManager implements PurchasesUpdatedListener
{
    public final Activity activity;

    public final BillingListener callback;

    /**
     * Appended by onPurchasesUpdated and never cleared in this class, so each callback receives
     * every verified purchase this manager has seen so far.
     */
    public final ArrayList validPurchases = new ArrayList();

    /**
     * Replaced under its own lock by InAppProductDetailsListener and read by PurchaseFlowTask's
     * product-details path.
     */
    public final ArrayList inAppDetails;

    /**
     * Replaced under its own lock by DetailsResponseListener.onProductDetailsResponse.
     */
    public final ArrayList subsDetails;

    /**
     * Holds SkuDetails rather than Purchase objects for in-app SKUs, filled by SkuDetailsListener
     * and searched by PurchaseFlowTask's SKU path; subsPurchases plays the same role for
     * subscriptions.
     */
    public final ArrayList inAppPurchases;

    public final ArrayList subsPurchases;

    public boolean isReady;

    /**
     * Read only by applyPurchases; when false, purchases are still verified and reported, but no
     * preference is written and no toast shown.
     */
    public boolean showToast;

    /**
     * endConnection sets this to null; startConnection and the tasks dereference it without a
     * check, so they must not run after endConnection.
     */
    public BillingClient client;

    /**
     * Fields are assigned before the null check. startConnection reports synchronously in every
     * case except a successful bind, so the listener can run before this constructor returns.
     */
    public BillingManager( Activity activity, BillingListener billingListener ) {
        new ArrayList();
        this.inAppDetails = new ArrayList();
        this.subsDetails = new ArrayList();
        this.inAppPurchases = new ArrayList();
        this.subsPurchases = new ArrayList();
        this.activity = activity;
        this.callback = billingListener;
        if ( activity == null ) {
            throw new IllegalArgumentException( "Please provide a valid Context." );
        } else {
            this.client = new BillingClient( new ClientConfig( 4 ), activity, this );
            this.startConnection( new com.facebook.ads.MultiActionRunnable( this, 7 ) );
        }
    }

    /**
     * Does nothing when client is null or not ready. Otherwise it tears the connection
     * down and, in finally, always sets state 3, which startConnection rejects as closed.
     * this.client becomes null, so this runs at most once per manager.
     */
    public final void endConnection() {
        BillingClient billingClient = this.client;
        if ( billingClient != null && billingClient.isReady() ) {
            billingClient = this.client;
            billingClient.getClass();
            billingClient.m( g0_2.c( 12 ) );

            try {
                try {
                    // Each teardown step tests its own field, so a client that got only partway
                    // through setup is torn down as far as it got.
                    if ( billingClient.d != null ) {
                        n0_2 connection = billingClient.d;
                        m0_2 receiver = ( m0_2 )connection.e;
                        Context context = ( Context )connection.b_3;
                        receiver.b( context );
                        ( ( m0_2 )connection.f ).b( context );
                    }

                    if ( billingClient.h != null ) {
                        f0_2 serviceConnection = billingClient.h;

                        // Both fields change while the a lock is held, so code that takes the same
                        // lock never sees one updated without the other.
                        synchronized ( serviceConnection.a ) {
                            serviceConnection.c = null;
                            serviceConnection.b = true;
                        }
                    }

                    // Unbinding needs both h and g; h is cleared only after the unbind, while g is
                    // cleared in either case.
                    if ( billingClient.h != null && billingClient.g != null ) {
                        zzb.zzj( "BillingClient", "Unbinding from service." );
                        billingClient.e.unbindService( billingClient.h );
                        billingClient.h = null;
                    }

                    billingClient.g = null;
                    ExecutorService executorService = billingClient.B;
                    if ( executorService != null ) {
                        executorService.shutdownNow();
                        billingClient.B = null;
                    }
                } catch ( Exception e ) {
                    zzb.zzl( "BillingClient", "There was an exception while ending connection!", e );
                }

            } finally {
                billingClient.a = 3;
            }

            this.client = null;
        }

    }

    /**
     * A non-zero response is ignored entirely, with no verification and no callback. A zero
     * response with a null list still calls the listener with the existing validPurchases.
     */
    public final void onPurchasesUpdated( BillingResult billingResult, List list ) {
        if ( billingResult.getResponseCode() == 0 ) {
            ArrayList purchases = this.validPurchases;
            if ( list != null ) {
                for ( Purchase purchase : ( List<Purchase> )list ) {
                    String orderJson = purchase.a;
                    String signature = purchase.b;

                    // The labeled block acts as a filter. A verified signature breaks out to the
                    // acknowledge step, while a false result or an IOException reaches continue,
                    // which drops the purchase without acknowledging or recording it.
                    verified:
                    {
                        try {
                            if ( AppUtils.verifyPurchase( orderJson, signature ) ) {
                                break verified;
                            }
                        } catch ( IOException e ) {
                            Log.e( "BillingManager", "Got an exception trying to validate a purchase: " + e );
                        }

                        purchase.toString();
                        continue;
                    }

                    JSONObject purchaseData = purchase.c;
                    // acknowledge purchases that are not pending and not acknowledged yet
                    if ( purchaseData.optInt( "purchaseState", 1 ) != 4 && !purchaseData.optBoolean( "acknowledged", true ) ) {
                        // Prefers "token" and falls back to "purchaseToken"; when both are
                        // missing, optString yields an empty string, which the isEmpty branch
                        // below refuses.
                        String purchaseToken = purchaseData.optString( "token", purchaseData.optString( "purchaseToken" ) );
                        if ( purchaseToken == null ) {
                            throw new IllegalArgumentException( "Purchase token must be set" );
                        }

                        AcknowledgePurchaseParams acknowledgeParams = new AcknowledgePurchaseParams();
                        acknowledgeParams.b = purchaseToken;
                        // With no client, for example after endConnection, the purchase is still
                        // recorded but not acknowledged.
                        BillingClient billingClient = this.client;
                        if ( billingClient != null ) {
                            // The acknowledge outcome goes into resultHolder, which this method
                            // never reads, so the purchase is added and reported whether or not
                            // acknowledgement succeeds.
                            ResultHolder resultHolder = new ResultHolder();
                            zzga logEntry;
                            // Each refused case only logs an entry through l; none of them throws
                            // or retries.
                            if ( !billingClient.isReady() ) {
                                logEntry = g0_2.a( 2, 3, i0.l );
                                billingClient.l( logEntry );
                            } else if ( TextUtils.isEmpty( acknowledgeParams.b ) ) {
                                zzb.zzk( "BillingClient", "Please provide a valid purchase token." );
                                logEntry = g0_2.a( 26, 3, i0.i );
                                billingClient.l( logEntry );
                            } else if ( billingClient.n ) {
                                c0_2 ackPurchaseRunnable = new c0_2( billingClient, acknowledgeParams, resultHolder, 1 );
                                // Submits the acknowledge with a 30000 ms limit; only a null
                                // return from k produces a log entry here.
                                if ( billingClient.k( ackPurchaseRunnable, 30000L, new q0_2( 0, billingClient, resultHolder ), billingClient.g() ) == null ) {
                                    logEntry = g0_2.a( 25, 3, billingClient.i() );
                                    billingClient.l( logEntry );
                                }
                            } else {
                                logEntry = g0_2.a( 27, 3, i0.b );
                                billingClient.l( logEntry );
                            }
                        }
                    }

                    purchase.toString();
                    purchases.add( purchase );
                }
            }

            // The listener gets the shared validPurchases list itself, not a copy, so later
            // additions show up in the list it holds.
            this.callback.onPurchasesUpdated( purchases );
        }

    }

    /**
     * When the bind succeeds this returns without calling stateListener, which has been handed to
     * the new f0_2 connection. Every other outcome reports a result to stateListener before
     * returning.
     */
    public final void startConnection( Runnable runnable ) {
        BillingClient billingClient = this.client;
        com.bumptech.glide.n_2 stateListener = new com.bumptech.glide.n_2( this, runnable );
        BillingResult billingResult;
        if ( billingClient.isReady() ) {
            zzb.zzj( "BillingClient", "Service connection is valid. No need to re-initialize." );
            billingClient.m( g0_2.c( 6 ) );
            billingResult = i0.k;
        } else {
            int reasonCode;
            zzga logEntry;
            // State 1 blocks a second attempt while one is in progress, and state 3, set by
            // endConnection, blocks reuse; both only log and report a failure result.
            if ( billingClient.a == 1 ) {
                zzb.zzk( "BillingClient", "Client is already in the process of connecting to billing service." );
                billingResult = i0.d;
                reasonCode = 37;
                logEntry = g0_2.a( reasonCode, 6, billingResult );
            } else if ( billingClient.a == 3 ) {
                zzb.zzk( "BillingClient", "Client was already closed and can't be reused. Please create another instance." );
                billingResult = i0.l;
                reasonCode = 38;
                logEntry = g0_2.a( reasonCode, 6, billingResult );
            } else {
                reasonCode = 1;
                // The state is set to connecting before binding, so a re-entrant call lands in the
                // state-1 branch.
                billingClient.a = 1;
                zzb.zzj( "BillingClient", "Starting in-app billing setup." );
                billingClient.h = new f0_2( billingClient, stateListener );
                Intent intent = new Intent( "com.android.vending.billing.InAppBillingService.BIND" );
                intent.setPackage( "com.android.vending" );
                // Only the first resolved service is considered, and it must belong to
                // com.android.vending and have a non-null class name.
                List services = billingClient.e.getPackageManager().queryIntentServices( intent, 0 );
                if ( services != null && !services.isEmpty() ) {
                    ServiceInfo serviceInfo = ( ( ResolveInfo )services.get( 0 ) ).serviceInfo;
                    // If the first entry has no serviceInfo, reasonCode stays 1 and the failure
                    // path below logs it.
                    if ( serviceInfo != null ) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        if ( "com.android.vending".equals( packageName ) && serviceName != null ) {
                            ComponentName componentName = new ComponentName( packageName, serviceName );
                            Intent bindIntent = new Intent( intent );
                            bindIntent.setComponent( componentName );
                            bindIntent.putExtra( "playBillingLibraryVersion", billingClient.b );
                            // A successful bind returns here, leaving a at 1 and skipping both the
                            // state reset and the listener call below.
                            if ( billingClient.e.bindService( bindIntent, billingClient.h, 1 ) ) {
                                zzb.zzj( "BillingClient", "Service was bonded successfully." );
                                return;
                            }

                            zzb.zzk( "BillingClient", "Connection to Billing service is blocked." );
                            reasonCode = 39;
                        } else {
                            zzb.zzk( "BillingClient", "The device doesn't have valid Play Store." );
                            reasonCode = 40;
                        }
                    }
                } else {
                    reasonCode = 41;
                }

                // Every failed setup path resets the state to 0, which neither guard above
                // catches, so a later call can try again.
                billingClient.a = 0;
                zzb.zzj( "BillingClient", "Billing service unavailable on device." );
                billingResult = i0.c;
                logEntry = g0_2.a( reasonCode, 6, billingResult );
            }

            billingClient.l( logEntry );
        }

        stateListener.onBillingSetupFinished( billingResult );
    }

    /**
     * Does nothing when the client is gone or the response is not 0. Otherwise the list goes
     * through onPurchasesUpdated first, and only when showToast is set does it write entitlement
     * preferences and toast; list must be non-null on that path.
     */
    public static void applyPurchases( BillingManager billingManager, BillingResult billingResult, List list ) {
        if ( billingManager.client != null && billingResult.getResponseCode() == 0 ) {
            billingManager.onPurchasesUpdated( billingResult, list );
            if ( billingManager.showToast && billingManager.activity != null ) {
                Toast toast;
                for ( int i = 0; i < list.size(); ++i ) {
                    Purchase purchase = ( Purchase )list.get( i );
                    // Only purchases that pass the state test and read as acknowledged count, with
                    // a missing "acknowledged" field reading as true.
                    if ( purchase.c.optInt( "purchaseState", 1 ) != 4 && purchase.c.optBoolean( "acknowledged", true ) ) {
                        // a() lists the purchase's product ids.
                        if ( purchase.a().contains( "oreo_p_prime_key" ) ) {
                            // A prime-key match sets is_purchased, toasts and returns, so later
                            // purchases and the closing toast are skipped.
                            LauncherPrefs.putBoolean( billingManager.activity, "is_purchased", true );
                            toast = Toast.makeText( billingManager.activity, R.string.prime_user, 1 );
                            toast.show();
                            return;
                        }

                        // A subscription match sets is_sub_user and toasts but keeps looping, so
                        // later purchases are still examined and the closing toast also runs.
                        if ( purchase.a().contains( "p_launcher_subs_per_year" ) ) {
                            LauncherPrefs.putBoolean( billingManager.activity, "is_sub_user", true );
                            toast = Toast.makeText( billingManager.activity, R.string.prime_user, 1 );
                            toast.show();
                        }
                    }
                }

                // Reached unless the prime-key branch returned, including when the list is empty.
                toast = Toast.makeText( billingManager.activity, R.string.prime_user_no_prime, 1 );
                toast.show();
            }
        } else {
            int responseCode = billingResult.getResponseCode();
        }

    }
}
