/*
 * Checks AdMobBean's request rules. A load goes "loading" to "suc", and a filled ad is kept for an
 * hour. The daily caps block requests only when all three are passed, and nothing is requested
 * without an ad configuration or for a subscribed user. It also checks that the Launcher shows the
 * ready interstitial when the user comes back home. setUp points the shared AdStats manager at
 * this test's application and stores an empty configuration, which is enough for the slot to
 * request.
 */
package com.da.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdStats;

import com.p.ad.billing.UpgradePrimeDialogActivity;
import com.p.launcher.Launcher;
import com.welrovan.plauncher.R;

import java.time.Duration;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobBeanTest {
    private Application app;
    private AdMobBean slot;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdStats.getInstance(app);
        // the manager is process-wide; each test has an application of its own
        AdStats.application = app;
        // an ad configuration has been received
        app.getSharedPreferences("damixgg_pref", 0).edit().putString("ad_config", "{}").commit();
        slot = new AdMobBean();
        // Each test builds its own slot, so its state and times start fresh.
        slot.placementId = "unit";
    }

    @Test
    public void interstitialIsServedOnceFilledAndRequestedAgainAfterAnHour() {
        // preload sets "loading" at once; the fill arrives only when the main looper runs.
        slot.preload(app);
        assertEquals("loading", slot.state);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(slot.isReady());
        // One fill is counted in the daily filled-requests count.
        assertEquals(1, AdStats.getCount(app, "daily_req_ad_filled"));
        assertTrue(slot.getAd() instanceof com.google.android.gms.ads.interstitial.InterstitialAd);

        // past the load interval but within the hour, the filled ad is kept
        slot.lastRequestTime -= 31_000L;
        slot.preload(app);
        assertEquals("suc", slot.state);
        // an hour after the fill it has expired and is requested again
        slot.loadedTime -= 3_600_001L;
        slot.preload(app);
        assertEquals("loading", slot.state);
    }

    @Test
    public void dailyCapsStopRequestsOnlyWhenAllThreeAreReached() {
        // The loop runs maxRequests + 1 times because i goes from 0 to the cap inclusive, so the
        // request count passes its cap.
        for (int i = 0; i <= AdStats.maxRequests; i++) {
            AdStats.logEvent(app, "daily_req_ad_no_filled");
        }
        for (int i = 0; i <= AdStats.maxShows; i++) {
            AdStats.logEvent(app, "daily_show_ad");
        }
        // With requests and shows past their caps but clicks under, the slot still loads.
        slot.preload(app);
        assertEquals("loading", slot.state);

        slot.state = "none";
        // The state and last request time are reset so the next result depends only on the caps,
        // not on the previous request.
        slot.lastRequestTime = -1;
        for (int i = 0; i <= AdStats.maxClicks; i++) {
            AdStats.logEvent(app, "daily_click_ad");
        }
        slot.preload(app);
        // Once clicks are past their cap as well, all three are over and no request starts.
        assertEquals("none", slot.state);
    }

    @Test
    public void noRequestWithoutAdConfigurationOrForAPrimeUser() {
        // Clearing damixgg_pref removes ad_config, and without it no request is made.
        app.getSharedPreferences("damixgg_pref", 0).edit().clear().commit();
        slot.preload(app);
        assertEquals("none", slot.state);

        app.getSharedPreferences("damixgg_pref", 0).edit().putString("ad_config", "{}").commit();
        // A subscribed user gets no request even with a configuration present.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_sub_user", true).commit();
        slot.preload(app);
        assertFalse(slot.isReady());
        assertEquals("none", slot.state);
    }

    @Test
    public void backOnTheHomeScreenAFreeUserSeesTheLoadedInterstitialThenThePrimeOffer() throws Exception {
        // The configuration gives the manager one AdMob slot with the unit used in setUp.
        AdStats.getInstance(app).applyConfig(new JSONObject("{\"placements\":[{\"source\":\"admob\",\"id\":\"unit\"}]}"));
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Launcher launcher = controller.get();
        // Launcher's start-up loads the slot, so an ad is ready before the user returns home.
        assertTrue(AdStats.getInstance(app).getReadyAd(launcher) != null);

        // A new ACTION_MAIN intent stands for pressing Home while the Launcher is already running.
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        // the loading cover, then the ad, whose close takes the cover away and offers prime
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.chaye_loading).getVisibility());
        // The ad is shown 500 ms after the loading cover appears, and showing it counts one show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The shown ad comes out as a toast reading "Ad".
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AdStats.getCount(app, "daily_show_ad"));
        assertEquals(UpgradePrimeDialogActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // the home screen takes touches again
        assertEquals(View.GONE, launcher.findViewById(R.id.chaye_loading).getVisibility());
        // and the next ad is loaded
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the ad started a new load, which fills once the main looper runs.
        assertTrue(AdStats.getInstance(app).getReadyAd(launcher) != null);
    }
}
