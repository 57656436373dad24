/*
 * Robolectric tests that drive the launcher's search bar widget from start to finish: the bar is
 * placed from the widget list, restyled through its Edit menu, and used to open the search screen.
 * placeSearchBar is the shared entry point. pickInSearch chains a click on the bar, a typed query,
 * a long click on the first result and a menu action, idling after typing and after the action so
 * queued work lands before the assertions. The second test reads the launcher's stored items to
 * check that an app sent from search is both saved and placed on the matching workspace cell.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.PopupMenu;

import com.example.search.SearchActivity;
import com.p.launcher.setting.SearchStyleActivity;
import com.p.launcher.widget.custom.SearchBarWidget;
import com.weather.widget.WidgetWeatherActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import searchdata.AppInfoItemTest;

@RunWith(RobolectricTestRunner.class)
public class SearchBarWidgetTest {

    /** The search bar placed from the launcher's widget list. */
    private static SearchBarWidget placeSearchBar(Launcher launcher) {
        // The number 31 is passed to CustomWidgetTest.addWidget as it stands; find then returns
        // the first SearchBarWidget in a depth-first walk of the workspace, or null.
        CustomWidgetTest.addWidget(launcher, "Search bar", 31);
        return WidgetWeatherActivityTest.find(launcher.getWorkspace(), SearchBarWidget.class);
    }

    @Test
    public void searchBarIsDrawnInTheStyleItsEditPicksAndOpensSearch() {
        Launcher launcher = LauncherTest.start();
        SearchBarWidget bar = placeSearchBar(launcher);
        assertEquals("Search apps and the web", bar.getText().toString());
        // The background must be a GradientDrawable or the cast throws, and the default style's
        // corner radius must be exactly 1000.
        assertEquals(1000f, ((GradientDrawable) bar.getBackground()).getCornerRadius(), 0f);

        CustomWidgetTest.tapMenuItem(launcher, (View) bar.getParent(), "Edit");
        // The Edit entry starts the style screen, and its intent is fed to the SearchStyleActivity
        // built below so that screen works on this bar.
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        // the third style: the icon only
        Robolectric.buildActivity(SearchStyleActivity.class, edit).setup().get()
                .findViewById(3).performClick();
        // The same bar object is checked again without being found anew, so picking a style
        // updates the placed view directly.
        assertEquals("", bar.getText().toString());

        bar.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens search from the launcher's search bar, finds the app and picks the entry with that code in its menu. */
    private static void pickInSearch(Launcher launcher, SearchBarWidget bar, int code) {
        bar.performClick();
        // The search activity is built from the intent the bar just started, so it gets whatever
        // extras the bar put in it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        search.binding.searchEdit.setText("mail");
        LauncherTest.idle();
        // Only the first row is long-clicked, so the query must list the installed Mail app first.
        search.binding.appList.getChildAt(0).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // performIdentifierAction runs the item with that id as if it were tapped; the second
        // argument is flags, 0 here.
        menu.getMenu().performIdentifierAction(code, 0);
        LauncherTest.idle();
    }

    @Test
    public void searchSendsAnAppToTheDesktopAndLocatesIt() {
        Launcher launcher = LauncherTest.start();
        SearchBarWidget bar = placeSearchBar(launcher);
        AppInfoItemTest.install("Mail", "com.mail", 1);
        pickInSearch(launcher, bar, 100);
        ItemInfo mail = LauncherTest.stored(launcher).stream().filter(item -> "Mail".equals(String.valueOf(item.title))).findFirst().get();
        // screenId is used directly as the index of the workspace child, so the test relies on
        // screen ids matching page positions.
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt((int) mail.screenId);
        assertEquals(mail.id, ((ItemInfo) page.getChildAt(mail.cellX, mail.cellY).getTag()).id);

        launcher.getWorkspace().addPage();
        launcher.getWorkspace().snapToPage(1);
        pickInSearch(launcher, bar, 103);
        // After a page is added and the workspace moves to page 1, code 103 must bring it back to
        // Mail's page, for example page 0 if Mail landed on the first page.
        assertEquals(mail.screenId, launcher.getWorkspace().getCurrentPage());
    }
}
