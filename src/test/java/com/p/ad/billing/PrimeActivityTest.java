/*
 * Checks the prime purchase screen against a fake PlayStore whose static product and purchase
 * lists the tests fill. The tests cover price display and its reuse on a later visit, a purchase
 * rejected for its signature, and purchase attempts for products that are or are not on sale. The
 * PlayStore lists are cleared after each test. The shared PrefsAccess instance is reset before
 * each test so it is rebuilt for the current application.
 */
package com.p.ad.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.welrovan.plauncher.R;

import app.prefs.PrefsAccess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrimeActivityTest {
    /**
     * Product-details JSON for the yearly subscription with one offer, whose single pricing phase
     * is formatted as $9.99.
     */
    private static final String YEARLY = "{\"productId\":\"p_launcher_subs_per_year\",\"type\":\"subs\","
            + "\"subscriptionOfferDetails\":[{\"offerToken\":\"year\",\"pricingPhases\":[{\"formattedPrice\":\"$9.99\"}]}]}";

    @After
    public void tearDown() {
        // These lists are static, so leaving them filled would carry products and purchases into
        // the next test.
        PlayStore.products.clear();
        PlayStore.inAppPurchases.clear();
    }

    @Before
    public void setUp() {
        // the app's one PrefsAccess may still hold an earlier test's application
        PrefsAccess.sPrefsAccess = null;
    }

    private PrimeActivityNew start() {
        // The idle after setup runs the billing work the activity posted to the main looper, such
        // as connecting and loading prices and purchases.
        PrimeActivityNew activity = Robolectric.buildActivity(PrimeActivityNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String yearlyText(PrimeActivityNew activity) {
        return ((TextView) activity.findViewById(R.id.year_sub_textview)).getText().toString();
    }

    @Test
    public void yearlyPriceComesFromTheStoreAndIsKeptForTheNextVisit() throws Exception {
        PlayStore.products.add(new ProductDetails(YEARLY));
        // The price from the store is put into the yearly plan text.
        assertEquals("Yearly plan: $9.99/year", yearlyText(start()));

        PlayStore.products.clear();
        // The second visit finds no products in the store, yet it still shows $9.99, so it uses
        // what the first visit kept.
        assertEquals("Yearly plan: $9.99/year", yearlyText(start()));
    }

    @Test
    public void aReportedPurchaseWithoutAValidSignatureMakesNoPrimeUser() throws Exception {
        // The purchase data names the prime product but comes with the signature "forged".
        PlayStore.inAppPurchases.add(new Purchase("{\"productId\":\"oreo_p_prime_key\",\"purchaseToken\":\"t\","
                + "\"purchaseState\":0,\"acknowledged\":false}", "forged"));
        PrimeActivityNew activity = start();
        // Billing connects, yet the purchase is not accepted as valid.
        assertTrue(activity.getBillingManager().isReady);
        assertTrue(activity.getBillingManager().validPurchases.isEmpty());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // the purchase sync ran and reported no purchase
        assertTrue(prefs.contains("is_sub_user"));
        assertFalse(prefs.getBoolean("is_purchased", false));
        assertFalse(prefs.getBoolean("is_sub_user", false));
    }

    @Test
    public void aPurchaseOfAProductNotOnSaleFailsAndOneOnSaleEndsCancelled() throws Exception {
        PrimeActivityNew activity = start();
        // No products are listed at this point, so the one-time purchase cannot start. The loading
        // dialog opens first and then closes once the looper is drained.
        activity.findViewById(R.id.one_time_buy_container).performClick();
        assertTrue(activity.getLoadingDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // the fail broadcast closed the loading dialog
        assertFalse(activity.getLoadingDialog() != null && activity.getLoadingDialog().isShowing());

        // Once the yearly product is listed, the subscription tap loads its details. The loading
        // dialog stays open and the user is not marked as a subscriber.
        PlayStore.products.add(new ProductDetails(YEARLY));
        activity.findViewById(R.id.year_sub_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getBillingManager().subsDetails.size());
        assertTrue(activity.getLoadingDialog().isShowing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_sub_user", false));
    }
}
