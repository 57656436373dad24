/*
 * Robolectric tests of the rounded-corner overlay. Choosing a style through CornerStyleActivity
 * saves it and, once MainActivity resumes, shows that style's corners over the screen, while
 * turning corners off removes them. The second test checks that while corners show, a screen-off
 * broadcast starts OnePixelActivity and a screen-on broadcast finishes it. Overlay drawing is
 * granted before each test, and the static CornerOverlay.sInstance is cleared both before and
 * after every test.
 */
package rounded.corners.roundcorner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.welrovan.plauncher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import rounded.corners.roundcorner.protectprocess.OnePixelActivity;

@RunWith(RobolectricTestRunner.class)
public class CornerStyleActivityTest {

    @Before
    public void overlayAllowed() {
        ShadowSettings.setCanDrawOverlays(true);
        forgetTheOverlay();
    }

    /** The app-wide overlay, made by an earlier test's application, is not this test's. */
    @After
    public void forgetTheOverlay() {
        CornerOverlay.sInstance = null;
    }

    @Test
    public void applyingAStyleSavesItAndDrawsItsCornersOverTheScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Setting up MainActivity yields an overlay instance, but with no style saved it has no
        // corners.
        assertNull(CornerOverlay.sInstance.corners);
        main.get().findViewById(R.id.corner_open_style).performClick();
        // The picker is built from the intent MainActivity started, as the system would launch it.
        CornerStyleActivity activity = Robolectric.buildActivity(CornerStyleActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        ListView styles = activity.findViewById(R.id.corner_styles);
        // Position 2, with id 2, is the style that applying must save.
        styles.performItemClick(null, 2, 2);
        activity.findViewById(R.id.corner_apply).performClick();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_style_selected", -1));
        assertTrue(activity.isFinishing());
        // The corners are checked only after MainActivity goes through pause and resume and the
        // main looper has run its queued work.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, CornerOverlay.sInstance.corners.style);
        assertTrue(CornerOverlay.sInstance.corners.isAttachedToWindow());

        // no style applied: the corners go
        main.get().findViewById(R.id.corner_off).performClick();
        assertNull(CornerOverlay.sInstance.corners);
        // Resuming again must not bring the corners back once they were turned off.
        main.pause().resume();
        assertNull(CornerOverlay.sInstance.corners);
    }

    @Test
    public void whileTheCornersShowTheOnePixelActivityStartsWithTheScreenOffAndEndsWithItOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Style 1 is saved first so update has corners to show before the screen-off broadcast.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_style_selected", 1).commit();
        CornerOverlay.create(app).update();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper lets the screen-off broadcast be delivered before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OnePixelActivity.class.getName(), started.getComponent().getClassName());
        OnePixelActivity onePixel = Robolectric.buildActivity(OnePixelActivity.class, started).setup().get();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onePixel.isFinishing());
    }
}
