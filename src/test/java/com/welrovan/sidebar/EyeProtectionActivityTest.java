/*
 * Tests the eye-protection screen: a switch that puts a tinted overlay over the screen, a colour
 * picker, start and end times, and a schedule that sets alarms to tint and to clear. Overlay
 * permission is set through ShadowSettings before each screen opens.
 * EyeProtectionActivity.overlayController is static, so its view shows whether the tint is up even
 * after the screen is gone. Dialog fragments are found by their tags, color_set and time_set, once
 * pending transactions have run. Stored values are read back through SidebarPrefs and the default
 * shared preferences.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.plauncher.R;

import com.weather.widget.WidgetWeatherActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import colorpicker.ColorPickerDialog;
import settings.SidebarPrefs;

@RunWith(RobolectricTestRunner.class)
public class EyeProtectionActivityTest {

    static EyeProtectionActivity open() {
        return Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
    }

    /**
     * Showing a DialogFragment is committed asynchronously. Running pending transactions and
     * idling the looper make it findable by the time_set tag.
     */
    static MaterialTimePicker picker(EyeProtectionActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialTimePicker) activity.getSupportFragmentManager().findFragmentByTag("time_set");
    }

    static ColorPickerPalette palette(View root) {
        return WidgetWeatherActivityTest.find(root, ColorPickerPalette.class);
    }

    /**
     * The schedule switch is enabled only while protection is on. Palette swatch 2 stores
     * protection_colors[2]. In the free-colour dialog, "#336699" is stored as 0x66336699: the
     * typed RGB with alpha 0x66. Turning the switch off removes the overlay view.
     */
    @Test
    public void protectionSwitchTintsTheScreenAndKeepsTheColourPicked() {
        ShadowSettings.setCanDrawOverlays(true);
        EyeProtectionActivity activity = open();
        assertFalse(activity.scheduleSwitch.isEnabled());
        activity.enableSwitch.setChecked(true);
        assertTrue(SidebarPrefs.isProtectionEnabled(activity));
        assertTrue(activity.scheduleSwitch.isEnabled());
        // The controller is static, and its view is non-null while the tint is shown.
        assertNotNull(EyeProtectionActivity.overlayController.view);

        activity.colorItem.performClick();
        // Committing the pending show creates the dialog and its window before its decor view is
        // searched.
        activity.getSupportFragmentManager().executePendingTransactions();
        ColorPickerDialog picker = (ColorPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("color_set");
        ColorPickerPalette palette = palette(picker.getDialog().getWindow().getDecorView());
        int[] colors = activity.getResources().getIntArray(R.array.protection_colors);
        palette.getChildAt(2).performClick();
        assertEquals(colors[2], SidebarPrefs.getProtectionColor(activity));
        // the last swatch asks for any colour
        activity.colorItem.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        picker = (ColorPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("color_set");
        palette = palette(picker.getDialog().getWindow().getDecorView());
        palette.getChildAt(palette.getChildCount() - 1).performClick();
        // The custom colour dialog is shown as a plain AlertDialog, not a fragment, so it is taken
        // as the latest dialog.
        AlertDialog custom = (AlertDialog) ShadowDialog.getLatestDialog();
        WidgetWeatherActivityTest.find(custom.getWindow().getDecorView(), EditText.class).setText("#336699");
        custom.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted before the colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0x66336699, SidebarPrefs.getProtectionColor(activity));

        activity.enableSwitch.setChecked(false);
        assertNull(EyeProtectionActivity.overlayController.view);
    }

    /**
     * Times are stored as HH:mm strings, and each picker must open at its own stored time.
     * Confirming the end picker writes 06:15 back to the label and sets endMinutes to 6*60+15 =
     * 375.
     */
    @Test
    public void pickersOpenAtTheirOwnTimeAndStoreIt() {
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("pref_protection_start_time", "21:30").putString("pref_protection_end_time", "06:15").commit();
        EyeProtectionActivity activity = open();
        activity.startTimeItem.performClick();
        MaterialTimePicker start = picker(activity);
        assertEquals(21, start.getHour());
        assertEquals(30, start.getMinute());
        // Dismissed so that the picker found next under the same tag is the end one.
        start.dismiss();
        activity.endTimeItem.performClick();
        MaterialTimePicker end = picker(activity);
        assertEquals(6, end.getHour());
        end.getView().findViewById(R.id.material_timepicker_ok_button).performClick();
        assertEquals("06:15", activity.endTimeText.getText().toString());
        assertEquals(6 * 60 + 15, activity.endMinutes);
    }

    /**
     * Turns protection on, then the schedule, then protection off, which leaves only the schedule.
     * After a changed start time and the screen's destruction there must be 2 alarms, one for each
     * edge of the schedule. Sending each alarm must show or remove the tint with no screen open,
     * and Application.onCreate must set both alarms again.
     */
    @Test
    public void scheduleAlarmsTintAtTheStartTimeAndClearAtTheEndWithTheScreenClosed() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // Cleared so that the controller checked later is the one created by this test's alarms,
        // not one left over from another test.
        EyeProtectionActivity.overlayController = null;
        org.robolectric.android.controller.ActivityController<EyeProtectionActivity> screen =
                Robolectric.buildActivity(EyeProtectionActivity.class).setup();
        screen.get().enableSwitch.setChecked(true);
        screen.get().scheduleSwitch.setChecked(true);
        screen.get().enableSwitch.setChecked(false);
        // a changed start time sets its alarm again
        android.preference.PreferenceManager.getDefaultSharedPreferences(screen.get()).edit()
                .putString("pref_protection_start_time", "21:30").commit();
        screen.get().refreshSchedule();
        // The screen is destroyed before the alarms fire, so their work runs without an activity.
        screen.pause().stop().destroy();
        java.util.List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf(screen.get().getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            // Each alarm's saved intent carries a start flag that tells which edge of the schedule
            // it is.
            boolean start = shadowOf(alarm.operation).getSavedIntent().getBooleanExtra("start", false);
            java.util.Calendar at = java.util.Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // 21 comes from the 21:30 start set above. 7 is the hour of the end time, which this
            // test leaves at its default.
            assertEquals(start ? 21 : 7, at.get(java.util.Calendar.HOUR_OF_DAY));
            // The start alarm must add the overlay view, and the end alarm must remove it.
            alarm.operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(start, EyeProtectionActivity.overlayController.view != null);
        }
        // out of its hours the schedule can still be changed, and the app's start sets its alarms again
        settings.SidebarPrefs.setProtectionEnabled(screen.get(), false);
        assertTrue(Robolectric.buildActivity(EyeProtectionActivity.class).setup().get().scheduleSwitch.isEnabled());
        // Cancelled first, so the count that follows comes only from the application's start.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            screen.get().getSystemService(AlarmManager.class).cancel(alarm.operation);
        }
        ((android.app.Application) screen.get().getApplicationContext()).onCreate();
        assertEquals(2, shadowOf(screen.get().getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }

    /**
     * Times are set relative to now, so the result does not depend on when the test runs; the two
     * pairs differ by 120 minutes and are never equal, so exactly one of them has its start after
     * its end. At 10:00 (600), the first pair is 660 to 540, which runs from 11:00 over midnight
     * to 09:00 and leaves now out. The second pair is 540 to 660, which runs from 09:00 to 11:00
     * and holds now.
     */
    @Test
    public void scheduleOverMidnightCoversTheNight() {
        EyeProtectionActivity activity = open();
        java.util.Calendar now = java.util.Calendar.getInstance();
        int minutes = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
        activity.startMinutes = (minutes + 60) % 1440;
        activity.endMinutes = (minutes + 1380) % 1440;
        assertFalse(activity.isInScheduledTime());
        activity.startMinutes = (minutes + 1380) % 1440;
        activity.endMinutes = (minutes + 60) % 1440;
        assertTrue(activity.isInScheduledTime());
    }

    /**
     * Without overlay permission, turning protection on shows a dialog. Dismissing it must put the
     * switch, the stored flag and the time items back to off.
     */
    @Test
    public void closingThePermissionDialogTurnsProtectionBackOff() {
        ShadowSettings.setCanDrawOverlays(false);
        EyeProtectionActivity activity = open();
        activity.enableSwitch.setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.enableSwitch.isChecked());
        assertFalse(SidebarPrefs.isProtectionEnabled(activity));
        assertFalse(activity.startTimeItem.isEnabled());
    }
}
