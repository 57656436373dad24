/*
 * Drives the search screen through a typed query. Setup installs two apps whose labels both
 * contain "cal", types "cal" and drains the main looper. The tests then tap results and the recent
 * row, use each result's long-press menu to send an app to the desktop, open its details or locate
 * it, and open web pages from the site row and the search key. Rows are reached by their index in
 * the binding's lists, so the expected order of results matters.
 */
package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import searchdata.AppInfoItemTest;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    SearchActivity activity;

    @Before
    public void start() {
        // Both labels contain "cal", so the query typed below matches both apps.
        AppInfoItemTest.install("Calculator", "org.calc", 1);
        AppInfoItemTest.install("Google Calendar", "org.calendar", 2);
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.binding.searchEdit.setText("cal");
        // Drains the main looper so that work posted by the text change has run before any test
        // reads the lists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Long-presses the result at index and picks the menu entry with the given code.
     */
    void pick(int index, int code) {
        // The long press opens a PopupMenu. performIdentifierAction then fires the menu item whose
        // id is code, just as a tap on it would.
        activity.binding.appList.getChildAt(index).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(code, 0);
    }

    @Test
    public void typedQueryListsMatchingAppsAndATapLaunchesOne() {
        // With two matches the content is shown and the empty view is gone.
        assertEquals(View.VISIBLE, activity.binding.contentLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.emptyView.getVisibility());
        assertEquals(2, activity.binding.appList.getChildCount());

        // Row 1 is expected to be the calendar. The launched component is the package with ".Main"
        // as its class.
        activity.binding.appList.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("org.calendar", "org.calendar.Main"), started.getComponent());

        // The recent row puts the newest app first.
        activity.binding.recentList.getChildAt(0).performClick();
        // Launching the calendar just now makes it the newest app, so it appears in the recent
        // row's first slot.
        assertEquals("org.calendar", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void actionMenuSendsToDesktopOpensDetailsAndLocates() {
        // Menu code 100 on row 0, the calculator, broadcasts ACTION_SEND_TO_DESKTOP. The newest
        // broadcast is taken because the application may already have sent others. count is kept
        // so the locate broadcast can be found at the next index.
        pick(0, 100);
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        int count = sent.size();
        Intent send = sent.get(count - 1);
        assertEquals(activity.getPackageName() + ".ACTION_SEND_TO_DESKTOP", send.getAction());
        // Here the componentName extra is the String form of ComponentName.toString(). In the
        // locate broadcast the same key holds a Parcelable ComponentName.
        assertEquals(new ComponentName("org.calc", "org.calc.Main").toString(), send.getStringExtra("componentName"));
        assertEquals("Sent to desktop", ShadowToast.getTextOfLatestToast());

        // Code 102 opens the app's system details page, addressed by a package: URI.
        pick(1, 102);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.fromParts("package", "org.calendar", null), details.getData());

        pick(1, 103);
        // Index count is the first broadcast after the send-to-desktop one, so the details action
        // must not have broadcast anything.
        Intent locate = shadowOf(activity.getApplication()).getBroadcastIntents().get(count);
        assertEquals(activity.getPackageName() + ".ACTION_PISITIONING", locate.getAction());
        assertEquals(new ComponentName("org.calendar", "org.calendar.Main"), locate.getParcelableExtra("componentName"));
        // Locating an app also closes the search screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void siteTapAndSearchKeyOpenTheWebPage() {
        activity.binding.siteList.getChildAt(1).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("https://www.youtube.com"), site.getData());

        activity.binding.searchEdit.setText("red car");
        // The IME search action turns the text into a web search URL, with the space encoded as
        // %20.
        activity.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://www.google.com/search?q=red%20car"), web.getData());
    }
}
