/*
 * Checks that the floating action menu shows and hides its buttons. The menu is hosted in the
 * FreeStyle settings screen, whose layout contains it. Each tap on the menu button is followed by
 * one second of looper time so the animation can finish before visibility is read.
 */
package com.material.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.liblauncher.freestyle.FreeStyleSettingActivity;
import com.welrovan.plauncher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatingActionMenuTest {

    @Test
    public void menuButtonShowsAndHidesTheButtons() {
        // The activity is built with no extras, since only its layout is needed here.
        FreeStyleSettingActivity activity = Robolectric.buildActivity(FreeStyleSettingActivity.class).setup().get();
        View style = activity.findViewById(R.id.freestyle_fab_style);
        // The menu is found as the parent of its style button.
        FloatingActionMenu menu = (FloatingActionMenu) style.getParent();
        // While the menu is closed its buttons are INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, style.getVisibility());

        menu.menuButton.performClick();
        // One second of main-looper time lets the opening animation finish and set the final
        // visibility.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(menu.opened);
        assertEquals(View.VISIBLE, style.getVisibility());

        // A second tap closes the menu, and the buttons go back to INVISIBLE.
        menu.menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(menu.opened);
        assertEquals(View.INVISIBLE, style.getVisibility());
    }
}
