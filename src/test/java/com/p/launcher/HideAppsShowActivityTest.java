/*
 * Drives the hidden-apps screen under Robolectric by clicking its views and the buttons of the
 * dialogs they open. It then checks the default shared preferences, the latest toast, the grid of
 * hidden apps and the next started activity. The click helper returns the last dialog shown, so
 * each test reads buttons off the dialog its click just opened. After each button press, the main
 * looper is idled so posted work runs before the assertions.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.p.launcher.setting.SettingsActivity;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HideAppsShowActivityTest {

    /**
     * Clicks the view with the given id and returns the most recent dialog Robolectric recorded.
     * If the click opened none, this is an earlier dialog or null. The cast throws
     * ClassCastException if that dialog is not an androidx AlertDialog.
     */
    static AlertDialog click(HideAppsShowActivity activity, int id) {
        activity.findViewById(id).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void gestureTipSetsTwoFingersUpToHiddenAppsAndSaysSo() {
        HideAppsShowActivity activity = Robolectric.setupActivity(HideAppsShowActivity.class);
        click(activity, R.id.hide_apps_tip).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper, so the stored preference and the
        // toast exist before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The tip's positive button stores the string 13 under pref_guesture_two_fingers_up.
        // LauncherSettingsTest writes the same value to make a two-finger swipe up open this
        // activity.
        assertEquals("13", PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_guesture_two_fingers_up", null));
        assertEquals(activity.getString(R.string.set_up_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chooserHidesTheCheckedAppAndOpensTheSettings() {
        // A fake launchable app. The test expects it at position 0 of the chooser list.
        ResolveInfo mail = new ResolveInfo();
        mail.nonLocalizedLabel = "Mail";
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "org.example.mail.Main";
        mail.activityInfo.applicationInfo = new ApplicationInfo();
        HideAppsShowActivity activity = Robolectric.setupActivity(HideAppsShowActivity.class);
        // The app is registered after the activity is set up, so the test relies on the chooser
        // querying the package manager when it opens.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), mail);

        AlertDialog chooser = click(activity, R.id.hide_apps_edit);
        // Checks the first row of the list before confirming with the positive button.
        shadowOf(chooser.getListView()).performItemClick(0);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Hidden packages are kept in one string, each name followed by a semicolon, so one hidden
        // app gives org.example.mail;
        assertEquals("org.example.mail;", PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_hide_apps", null));
        assertEquals(1, ((GridView) activity.findViewById(R.id.hide_apps_grid)).getAdapter().getCount());

        // Reopens the chooser and presses its neutral button, which is expected to start the
        // settings screen.
        click(activity, R.id.hide_apps_edit).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
