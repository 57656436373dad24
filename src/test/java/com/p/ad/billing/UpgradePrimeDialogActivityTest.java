/*
 * Checks the popup that offers the prime upgrade. Later closes it without writing the no-show
 * preference. Upgrade starts the prime screen and, with the no-show box checked, saves that choice
 * in the launcher_extra_pre_name file. That save only lands after PrefsAccess's handler looper is
 * drained. The shared PrefsAccess is reset before the test so it binds to the current application.
 */
package com.p.ad.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.welrovan.plauncher.R;

import app.prefs.PrefsAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradePrimeDialogActivityTest {

    @Before
    public void setUp() {
        // the app's one PrefsAccess may still hold an earlier test's application
        PrefsAccess.sPrefsAccess = null;
    }

    @Test
    public void laterClosesTheOfferAndUpgradeOpensPrimeKeepingTheOptOut() {
        // the file the ad manager reads before offering prime again
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("launcher_extra_pre_name", 0);

        UpgradePrimeDialogActivity popup = Robolectric.buildActivity(UpgradePrimeDialogActivity.class).setup().get();
        // Later finishes the popup and leaves the no-show key unwritten.
        popup.findViewById(R.id.later).performClick();
        assertTrue(popup.isFinishing());
        assertFalse(prefs.contains("no_show_popup_prime"));

        // A fresh popup is built because the first one is finishing.
        popup = Robolectric.buildActivity(UpgradePrimeDialogActivity.class).setup().get();
        // The box is checked before Upgrade so that the opt-out is saved along with the upgrade.
        popup.findViewById(R.id.no_show_check).performClick();
        popup.findViewById(R.id.upgrade).performClick();
        // the save is committed on the preferences' worker thread
        shadowOf(PrefsAccess.getInstance(popup).handler.getLooper()).idle();
        // Upgrade is expected to start PrimeActivityNew.
        Intent started = shadowOf(popup).getNextStartedActivity();
        assertEquals(PrimeActivityNew.class.getName(), started.getComponent().getClassName());
        // The key is read only after the handler's looper has run, because until then the write
        // has not been committed.
        assertTrue(prefs.getBoolean("no_show_popup_prime", false));
    }
}
