/*
 * Drives the app picker and its chooser subclass under Robolectric. Apps are made visible either
 * through LauncherApps (install) or by filling AppIconEntry.allEntries directly (addEntries). Each
 * screen is built from an intent made by picker, and start pumps the main looper until the screen
 * reports it has loaded. The tests then click icons, the scrubber and the OK/Cancel buttons, and
 * check the title counter, the page turned to and the result intent. SelectAppsActivity.allApps
 * and AppIconEntry.allEntries are static and outlive a test, so each test begins with both
 * emptied.
 */
package com.welrovan.select.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.Looper;
import android.os.Process;
import android.widget.SeekBar;

import com.liblauncher.compat.ComponentKey;
import com.welrovan.plauncher.R;
import com.welrovan.select.view.PageLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import appicon.AppIconEntry;

@RunWith(RobolectricTestRunner.class)
public class SelectAppsActivityTest {

    /**
     * Both lists are static and shared across activities and tests. Without this, a test would
     * start with the apps left by the one before it.
     */
    @Before
    public void noAppsLoaded() {
        SelectAppsActivity.allApps = null;
        AppIconEntry.allEntries.clear();
    }

    /**
     * Builds the component name pkg + ".Main", the same name that install and addEntries give each
     * app, so results can be compared with it. For example, app("beta") gives beta/beta.Main.
     */
    static ComponentName app(String pkg) {
        return new ComponentName(pkg, pkg + ".Main");
    }

    /** A launchable app as LauncherApps lists it. */
    static void install(String pkg, String label) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        info.name = pkg + ".Main";
        info.nonLocalizedLabel = label;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Pairs the activity with incremental-install state and the current user.
        // LauncherActivityInfo has no public constructor that takes this object, so the next step
        // reaches that constructor by reflection.
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(info, new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle());
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context), ClassParameter.from(LauncherActivityInfoInternal.class, internal));
        // The shadow LauncherApps keeps the activity under the current user, where a query for
        // that user's launchable activities finds it.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherInfo);
    }

    /**
     * setup runs create, start and resume. The first load runs off the main thread, so each round
     * drains the main looper to deliver what the background posted back, then sleeps 10 ms. The
     * loop gives up after 500 rounds (about 5 s) and returns the activity even if loaded is still
     * false.
     */
    static <T extends SelectAppsActivity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The first load runs on AsyncTask's executor
        for (int i = 0; i < 500 && !activity.loaded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last drain after the loop runs any main-thread work still queued once loaded became
        // true.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Carries the title and the preselected components. Tests add extra_filter_pkgs or
     * extra_max_count themselves, and with no arguments an empty list is still sent.
     */
    static Intent picker(ComponentName... selected) {
        return new Intent().putExtra("extra_title", "Apps")
                .putParcelableArrayListExtra("extra_selected", new ArrayList<>(Arrays.asList(selected)));
    }

    /**
     * Camera is preselected and beta is removed by the semicolon-separated filter, so the page
     * holds 2 icons with camera first and the title reads 1 checked of 2. Clicking alpha makes it
     * 2/2, and OK returns the packages with camera before alpha.
     */
    @Test
    public void firstLoadShowsCheckedAppsFirstWithoutHiddenOnesAndOkReturnsTheChecked() throws Exception {
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
        install("com.example.camera", "Camera");
        SelectAppsActivity activity = start(SelectAppsActivity.class, picker(app("com.example.camera")).putExtra("extra_filter_pkgs", "com.example.beta;"));
        PageLayout page = (PageLayout) activity.pagedView.getChildAt(0);
        assertEquals(2, page.getChildCount());
        assertEquals("com.example.camera", ((AppIconEntry) page.getChildAt(0).getTag()).packageName);
        assertEquals("Apps (1/2)", activity.titleView.getText().toString());

        page.getChildAt(1).performClick();
        assertEquals("Apps (2/2)", activity.titleView.getText().toString());
        activity.findViewById(R.id.app_select_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("com.example.camera", "com.example.alpha"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("extra_selected"));
    }

    /**
     * The first picker fills the static allApps before beta exists. Beta is then added to the
     * package manager with a MAIN/LAUNCHER filter and announced by a PACKAGE_ADDED broadcast sent
     * from the running Launcher, and the next picker's list must contain it.
     */
    @Test
    public void anAppInstalledWhileTheLauncherRunsIsInTheNextPicker() throws Exception {
        com.p.launcher.Launcher launcher = Robolectric.buildActivity(com.p.launcher.Launcher.class).setup().get();
        start(SelectAppsActivity.class, picker());
        ComponentName beta = app("com.example.beta");
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(beta);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(beta, main);
        // The data URI names the package in package:NAME form.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.beta")));
        shadowOf(Looper.getMainLooper()).idle();
        start(SelectAppsActivity.class, picker());
        assertTrue(SelectAppsActivity.allApps.stream().anyMatch(entry -> beta.equals(entry.componentName)));
    }

    /**
     * Skips LauncherApps and puts entries straight into AppIconEntry.allEntries. Each name is
     * passed as the first constructor argument and as the base of the component, so "beta" gives
     * beta/beta.Main.
     */
    static void addEntries(String... names) {
        for (String name : names) {
            AppIconEntry.allEntries.add(new AppIconEntry(name, null, Process.myUserHandle(), new Intent().setComponent(app(name)), app(name)));
        }
    }

    /**
     * Checks both sides of ChoseAppsActivity.startForResult. It starts the chooser for request
     * code 3003, and the recorded intent, replayed into a chooser, shows beta checked out of the 2
     * apps left once alpha is filtered out.
     */
    @Test
    public void chooserStartsWithTheGivenAppsCheckedAndReturnsTheCheckedOnOk() throws Exception {
        addEntries("alpha", "beta", "camera");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startForResult is given ComponentKeys (a component plus a user), while the result comes
        // back as plain ComponentNames.
        ArrayList keys = new ArrayList(Arrays.asList(new ComponentKey(app("beta"), Process.myUserHandle())));
        ChoseAppsActivity.startForResult(host, keys, "alpha;", "Select favorites", 3003, 9);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(3003, started.requestCode);

        ChoseAppsActivity chooser = start(ChoseAppsActivity.class, started.intent);
        assertEquals("Select favorites (1/2)", chooser.titleView.getText().toString());
        chooser.findViewById(R.id.app_select_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(Arrays.asList(app("beta")), shadowOf(chooser).getResultIntent().getParcelableArrayListExtra("intent_key_apps"));

        // The same intent builds a fresh chooser, so Cancel is tried from the same starting state.
        chooser = start(ChoseAppsActivity.class, started.intent);
        chooser.findViewById(R.id.app_select_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
    }

    /**
     * Adds 21 entries, app to upp, one per letter a to u. Counting a as 0, progress 18 is the
     * letter s, and its app is entry index 18.
     */
    @Test
    public void scrubbingToALetterTurnsToItsPageAndShowsTheLetter() throws Exception {
        for (char letter = 'a'; letter <= 'u'; letter++) {
            addEntries(letter + "pp");
        }
        SelectAppsActivity activity = start(SelectAppsActivity.class, picker());
        SeekBar bar = activity.scrubber.scrubBar;
        // Calling the listener with fromUser true imitates a drag without sending any touch
        // events.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 18, true);
        // Runs the page turn and indicator update posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // 16 apps a page on the test screen: "spp" is the third app of the second page
        assertEquals(1, activity.pagedView.currentPage);
        assertEquals("S", activity.scrubber.indicatorView.getText().toString());
    }

    /**
     * Beta is preselected and the limit is 1, so tapping alpha (icon 1, after the checked app) is
     * refused: it stays unchecked and a toast mentions the limit. Cancel then finishes the screen
     * with RESULT_CANCELED.
     */
    @Test
    public void noMoreThanMaxCountAppsAreCheckedAndCancelReturnsNothing() throws Exception {
        addEntries("alpha", "beta");
        SelectAppsActivity activity = start(SelectAppsActivity.class, picker(app("beta")).putExtra("extra_max_count", 1));
        PageLayout page = (PageLayout) activity.pagedView.getChildAt(0);
        page.getChildAt(1).performClick();
        assertFalse(((AppIconEntry) page.getChildAt(1).getTag()).selected);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1"));

        activity.findViewById(R.id.app_select_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
