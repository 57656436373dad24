/*
 * Lets the set-default-launcher guide animation play out and then checks its button. The guide
 * view starts with two repeats left. Ten seconds of main-looper time run it down to zero and leave
 * the final frame showing. The button then opens the system's home settings.
 */
package com.liblauncher.launcherguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.welrovan.plauncher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideSetDefaultActivityTest {

    @Test
    public void guideRunsAgainUntilNoRepeatsAreLeftThenItsButtonOpensTheHomeSettings() {
        GuideSetDefaultActivity activity = Robolectric.setupActivity(GuideSetDefaultActivity.class);
        // The page is the first child of the content frame, and the guide view is the page's
        // second child.
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        GuideSetDefaultView guide = (GuideSetDefaultView) page.getChildAt(1);
        assertEquals(2, guide.remainingRepeats);
        // Ten seconds of looper time are enough for every repeat to run, so the counter reaches 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, guide.remainingRepeats);
        // each run ends with the tap that selects this launcher's row
        assertEquals(R.drawable.guide_set_default_desktop_foreground3, shadowOf(guide.foregroundView.getBackground()).getCreatedFromResId());

        // Tapping the button is expected to start Settings.ACTION_HOME_SETTINGS.
        activity.findViewById(R.id.guide_set_default_button).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
