/*
 * Checks the style picker of the FreeStyle widget in its two modes, chosen by the
 * extra_is_drop_widget extra. Opened from the settings, a tapped style is returned as the
 * activity's result. Opened for a widget just dropped, the tap starts the widget's settings for a
 * result, using the widget id as the request code. A RESULT_OK coming back from those settings
 * then broadcasts the create action for that id and finishes the picker.
 */
package com.liblauncher.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.p.launcher.widget.custom.freestyle.FreeStyleWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
// FreeStyle draws its icons with AppItemAdapter's static canvas, which outlives a test's legacy canvases
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeStyleSelectStyleActivityTest {

    /**
     * Widget id 5 and icon size 96 are passed in the intent so the tests can check that both come
     * through. Idling the looper lets posted layout work build the grid before it is tapped.
     */
    static FreeStyleSelectStyleActivity open(boolean dropped) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeStyleSelectStyleActivity.class)
                .putExtra("appWidgetId", 5).putExtra("extra_is_drop_widget", dropped).putExtra("extra_desktop_icon_size", 96);
        FreeStyleSelectStyleActivity activity = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void tapStyle(Activity activity, int position) {
        // The style grid is the first child of the content frame, and position is the child index
        // of the style to tap.
        ViewGroup grid = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        grid.getChildAt(position).performClick();
    }

    @Test
    public void fromTheSettingsATapReturnsTheStyle() {
        FreeStyleSelectStyleActivity activity = open(false);
        tapStyle(activity, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The tapped position goes back in extra_select_position, and -1 is only the default used
        // when the extra is absent.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("extra_select_position", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forADroppedWidgetATapOpensItsSettingsAndTheirSavingBindsIt() {
        FreeStyleSelectStyleActivity activity = open(true);
        tapStyle(activity, 1);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FreeStyleSettingActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code is the widget id (5), which lets the result be matched back to that
        // widget.
        assertEquals(5, started.requestCode);
        // The settings receive the tapped style as widget_style, the icon size passed through
        // unchanged, and the flag marking a newly created widget.
        assertEquals(1, started.intent.getIntExtra("widget_style", -1));
        assertEquals(96, started.intent.getIntExtra("extra_desktop_icon_size", -1));
        assertTrue(started.intent.getBooleanExtra("extra_is_create_setting", false));

        // Delivering RESULT_OK for that request makes the picker broadcast
        // FreeStyleWidget.ACTION_CREATE. It is read at index 0 because it is the only broadcast
        // expected in this test.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(FreeStyleWidget.ACTION_CREATE, sent.getAction());
        assertEquals(5, sent.getIntExtra("appWidgetId", -1));
        assertTrue(activity.isFinishing());
    }
}
