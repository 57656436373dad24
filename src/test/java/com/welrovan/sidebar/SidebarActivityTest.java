/*
 * Tests the sidebar screen and what it starts: the tool grid in sidebar_tools, the battery,
 * storage, memory, calendar and favourites cards, and the settings list whose switches hide cards.
 * The edge handle belongs to the static DefaultSidebarToggle.sInstance, which is cleared before
 * each test so its handle reflects only that test. tool lays the RecyclerView out before asking
 * for a holder. Started activities are read from the activity's shadow or from the application's,
 * depending on which context started them.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.Launcher;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.DefaultSidebarToggle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import settings.SidebarPrefs;

@RunWith(RobolectricTestRunner.class)
public class SidebarActivityTest {

    /**
     * sInstance persists between tests. Clearing it makes each test create its own toggle and
     * handle.
     */
    @Before
    public void freshToggle() {
        DefaultSidebarToggle.sInstance = null;
    }

    static SidebarActivity open() {
        return Robolectric.buildActivity(SidebarActivity.class).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition returns null until the RecyclerView has been laid out, so
     * every call measures it and lays it out at 1000x1000 first.
     */
    static View tool(SidebarActivity activity, int position) {
        RecyclerView tools = activity.findViewById(R.id.sidebar_tools);
        tools.measure(0, 0);
        tools.layout(0, 0, 1000, 1000);
        return tools.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * sidebar_button on the launcher starts SidebarActivity. Built from that intent, the screen
     * shows 6 tools. toolsAndCardsOpenTheirScreens registers a Settings activity and reaches a
     * tool at position 6.
     */
    @Test
    public void theLauncherMenuOpensTheSidebar() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.findViewById(R.id.sidebar_button).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SidebarActivity.class.getName(), intent.getComponent().getClassName());
        SidebarActivity activity = Robolectric.buildActivity(SidebarActivity.class, intent).setup().get();
        // the tools without a system settings app to launch
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.sidebar_tools)).getAdapter().getItemCount());
    }

    /**
     * Tool 0 is the sidebar switch. Turned on, it saves the flag and adds the edge handle, whose
     * click starts SidebarActivity through the application. A second click turns it off and clears
     * the handle.
     */
    @Test
    public void sidebarSwitchShowsTheEdgeHandleThatOpensTheSidebar() {
        ShadowSettings.setCanDrawOverlays(true);
        SidebarActivity activity = open();
        tool(activity, 0).performClick();
        assertTrue(SidebarPrefs.isEnabled(activity));
        View handle = DefaultSidebarToggle.sInstance.handle;
        assertNotNull(handle);
        handle.performClick();
        assertEquals(SidebarActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        tool(activity, 0).performClick();
        assertFalse(SidebarPrefs.isEnabled(activity));
        assertNull(DefaultSidebarToggle.sInstance.handle);
    }

    /**
     * Without permission the switch stays off and shows a dialog. Its OK button starts a chooser
     * wrapping ACTION_MANAGE_OVERLAY_PERMISSION and marks the request as made.
     */
    @Test
    public void withoutOverlayPermissionTheSwitchAsksForItAndWorksOnceItIsGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        org.robolectric.android.controller.ActivityController<SidebarActivity> screen = Robolectric.buildActivity(SidebarActivity.class).setup();
        SidebarActivity activity = screen.get();
        tool(activity, 0).performClick();
        assertFalse(SidebarPrefs.isEnabled(activity));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertTrue(activity.container.tools.overlayPermissionRequested);
        // Pause then resume is the path the screen takes when the user comes back from the
        // permission page.
        screen.pause().resume();
        // its dialog closed another way and the permission granted later: back in the sidebar, the switch works
        tool(activity, 0).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowSettings.setCanDrawOverlays(true);
        screen.pause().resume();
        tool(activity, 0).performClick();
        assertTrue(SidebarPrefs.isEnabled(activity));
    }

    /**
     * A Settings activity is registered so that the app tool at position 6 exists. Tool 3 starts a
     * calculator through an intent selector, and tool 1 starts the eye-protection screen from the
     * activity itself. The calculator, Settings and both cards are started through the
     * application, which is why two shadows are read.
     */
    @Test
    public void toolsAndCardsOpenTheirScreens() {
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.Settings";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Settings.ACTION_SETTINGS), settings);
        SidebarActivity activity = open();
        ShadowApplication app = shadowOf(activity.getApplication());
        tool(activity, 3).performClick();
        assertTrue(app.getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        tool(activity, 1).performClick();
        assertEquals(EyeProtectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the app tool starts the app that it stands for
        tool(activity, 6).performClick();
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings"),
                app.getNextStartedActivity().getComponent());
        activity.findViewById(R.id.sidebar_battery).performClick();
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", app.getNextStartedActivity().getAction());
        activity.findViewById(R.id.sidebar_storage).performClick();
        assertEquals(StorageManageActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardSwitchesHideTheCardsTheyTurnOff() {
        SidebarActivity activity = open();
        activity.findViewById(R.id.sidebar_settings).performClick();
        // Position 3 is the storage card's switch. After it is turned off and the settings are
        // closed, storage is gone and battery is still shown.
        RecyclerView configs = activity.findViewById(R.id.sidebar_configs);
        assertEquals(View.VISIBLE, configs.getVisibility());
        configs.measure(0, 0);
        configs.layout(0, 0, 1000, 1000);
        configs.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_sign).performClick();
        activity.findViewById(R.id.sidebar_settings).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.sidebar_storage).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sidebar_battery).getVisibility());
    }

    /**
     * With no favourites stored, position 0 opens the chooser for request code 3003. After the
     * result is fed back, the list holds 2 items: the app first and the edit tile last. Clicking
     * the app then starts it.
     */
    @Test
    public void favoritesCardKeepsTheChosenAppsAndStartsThem() {
        ComponentName app = new ComponentName("org.example.notes", "org.example.notes.Main");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        SidebarActivity activity = open();
        RecyclerView favorites = activity.findViewById(R.id.sidebar_favorites);
        favorites.measure(0, 0);
        favorites.layout(0, 0, 1000, 1000);
        favorites.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3003, chooser.requestCode);

        Intent result = new Intent().putParcelableArrayListExtra("intent_key_apps", new ArrayList<>(Arrays.asList(app)));
        // receiveResult delivers onActivityResult under the request code of the recorded launch,
        // so the screen sees its own 3003.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, result);
        assertEquals(2, activity.container.favorites.getItemCount());
        favorites.measure(0, 0);
        favorites.layout(0, 0, 1000, 1000);
        assertEquals(activity.getString(R.string.favorites_edit),
                ((TextView) favorites.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.favorite_title)).getText().toString());
        favorites.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(app, shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());
    }

    /**
     * The first click only requests READ_CALENDAR; Robolectric also records that request as a
     * started activity. Once the permission is granted, a click opens the calendar with
     * ACTION_VIEW.
     */
    @Test
    public void calendarCardAsksToReadTheCalendarThenOpensIt() {
        SidebarActivity activity = open();
        activity.container.calendar.performClick();
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // the request itself
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        activity.container.calendar.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * The cleaning result arrives through the main looper, which is idled before the toast is
     * read.
     */
    @Test
    public void memoryCardCleansAndTellsWhatItFreed() {
        SidebarActivity activity = open();
        activity.findViewById(R.id.sidebar_memory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("freed"));
    }
}
