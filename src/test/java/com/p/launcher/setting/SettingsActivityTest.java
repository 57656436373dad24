/*
 * Robolectric tests of navigation from the settings screen. Preference clicks are checked through
 * the intents they start, read back from the activity's shadow. The About page is checked twice:
 * once where the store link can be started, and once where checkActivities makes unresolved
 * intents fail, so the https fallback is taken. addViewHandler is public and static so other tests
 * can install a handler for a scheme in the same way.
 */
package com.p.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.example.application.usetime.AppStatsApplicationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rounded.corners.roundcorner.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void appUsageAndRoundedCornersOpenTheirScreens() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findPreference("pref_app_usage").performClick(settings.getPreferenceScreen());
        settings.findPreference("pref_round_corners").performClick(settings.getPreferenceScreen());
        // getNextStartedActivity hands back the most recently started intent first, so the
        // round-corners screen, clicked second, is read before the app-usage one.
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AppStatsApplicationActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutPageRatesTheAppInTheStoreOrElseInTheBrowser() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference("pref_about"));
        // Idling lets the About fragment attach; its list is then looked up under
        // android.R.id.content.
        shadowOf(Looper.getMainLooper()).idle();
        ListView about = settings.getFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(android.R.id.list);
        // The first attempt from row 0 must carry the market details URI for this package.
        shadowOf(about).performItemClick(0);
        Uri market = Uri.parse("market://details?id=" + settings.getPackageName());
        assertEquals(market, shadowOf(settings).getNextStartedActivity().getData());

        // with no store app the page opens in the browser
        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=" + settings.getPackageName());
        addViewHandler(new ComponentName("org.browser", "org.browser.Main"), "https");
        // With checkActivities on, starting an intent that no registered activity handles throws
        // ActivityNotFoundException, so the market link now fails and only the https handler
        // registered above can take the fallback.
        shadowOf(settings.getApplication()).checkActivities(true);
        shadowOf(about).performItemClick(0);
        assertEquals(page, shadowOf(settings).getNextStartedActivity().getData());
    }

    /** Installs an activity that views addresses of that scheme. */
    public static void addViewHandler(ComponentName component, String scheme) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The activity is registered with the package manager first, so the filter below has a
        // component to attach to.
        shadowOf(pm).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit startActivity only matches filters that carry CATEGORY_DEFAULT, so without this
        // line the handler would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(pm).addIntentFilterForActivity(component, filter);
    }
}
