/*
 * Robolectric test of the settings dialog that chooses which apps show badges. One launcher
 * activity is registered with the shadow package manager only after the settings screen is set up,
 * so the app list must be read when the dialog opens. The test toggles the only row and confirms,
 * and the positive button must write the chosen package into the default shared preferences under
 * pref_badge_hidden_apps.
 */
package com.p.launcher.appbadge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.setting.SettingsActivity;

import java.util.Collections;
import java.util.HashSet;

import com.weather.widget.WidgetWeatherActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BadgeAppListAdapterTest {

    @Test
    public void confirmKeepsTheUncheckedAppsWithoutBadges() {
        ResolveInfo mail = new ResolveInfo();
        mail.nonLocalizedLabel = "Mail";
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.applicationInfo = new ApplicationInfo();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // Only an intent with ACTION_MAIN and CATEGORY_LAUNCHER resolves to this entry, so the
        // dialog lists it only if it queries launcher activities that way.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), mail);

        settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference("pref_badge_apps"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling lets the dialog's RecyclerView lay out its rows; without it getChildAt(0) would
        // have nothing to click.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) WidgetWeatherActivityTest.find(dialog.getWindow().getDecorView(), RecyclerView.class).getChildAt(0)).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored set is compared as a whole, so any extra package fails the test.
        assertEquals(new HashSet<>(Collections.singleton("org.example.mail")),
                PreferenceManager.getDefaultSharedPreferences(settings).getStringSet("pref_badge_hidden_apps", null));
    }
}
