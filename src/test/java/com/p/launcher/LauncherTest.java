/*
 * Exercises the home-screen launcher under Robolectric: dragging, folders, widgets, notification
 * badges, overview mode, package broadcasts, billing state and the usage-access prompt. Each test
 * begins with start, which also idles the main looper for a simulated second so delayed startup
 * work runs. Tests call idle again after any step that posts work. Persistence is checked either
 * by loading a fresh LauncherModel through stored or by starting a second Launcher over the same
 * database. Drawing checks opt into native graphics so real pixels can be compared.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.android.billingclient.api.Purchase;
import com.p.ad.billing.PrimeActivityNew;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import com.p.launcher.folder.FolderIcon;
import com.welrovan.plauncher.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Creates, starts and resumes a Launcher, then idles so its pages are filled before callers
     * inspect cells.
     */
    static Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        return launcher;
    }

    static void idle() {
        // Advances the paused main looper's clock by one second and runs every task that falls due
        // in that span. Tasks posted with a longer delay stay pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Reads what the database holds, not the live views: a new model over the same launcher and
     * device profile reloads the workspace and returns its top-level items. Folder contents come
     * back in the model's folders map instead, as the folder test shows.
     */
    static ArrayList<ItemInfo> stored(Launcher launcher) {
        LauncherModel model = new LauncherModel(launcher, launcher.getDeviceProfile());
        model.loadWorkspace();
        return model.workspaceItems;
    }

    /** The point of the drag layer over the middle of a cell. */
    static float[] cellCenter(Launcher launcher, CellLayout page, int cellX, int cellY) {
        // cellToRect gives the cell in the page's own coordinates. Mapping its centre through the
        // drag layer yields the drag-layer coordinates that drag and touch calls expect.
        Rect rect = new Rect();
        page.cellToRect(cellX, cellY, 1, 1, rect);
        float[] xy = {rect.centerX(), rect.centerY()};
        launcher.getDragLayer().mapCoordInDescendantToSelf(page, xy);
        return xy;
    }

    private static void drag(Launcher launcher, View item, float[] to) {
        Workspace workspace = launcher.getWorkspace();
        // Skips any motion between cells. The drag starts, hovers once and drops at the same
        // point, in that order, and the idle lets the move be written back.
        workspace.startDrag(item, to[0], to[1]);
        workspace.onDragOver(to[0], to[1]);
        workspace.onDrop(to[0], to[1], false);
        idle();
    }

    @Test
    public void movedItemKeepsItsCellAfterRestart() {
        Launcher launcher = start();
        CellLayout page = launcher.getWorkspace().getCurrentCellLayout();
        // Start leaves an item in cell (0, 0) of the first page, and several tests rely on it.
        drag(launcher, page.getChildAt(0, 0), cellCenter(launcher, page, 2, 3));

        ItemInfo moved = stored(launcher).get(0);
        assertEquals(2, moved.cellX);
        assertEquals(3, moved.cellY);
        // A second Launcher reads the same database, so the icon must reappear at (2, 3) and leave
        // (0, 0) empty.
        CellLayout restarted = start().getWorkspace().getCurrentCellLayout();
        assertNull(restarted.getChildAt(0, 0));
        assertEquals(moved.title, ((BubbleTextView) restarted.getChildAt(2, 3)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void iconHeldOverAnotherMakesAFolderShapedAsTheSettingSays() {
        // Committed before start so the new Launcher reads the Square style when it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ui_folder_preview_style", "Square").commit();
        Launcher launcher = start();
        Workspace workspace = launcher.getWorkspace();
        CellLayout page = workspace.getCurrentCellLayout();
        ShortcutInfo mail = LauncherModel.newShortcut("Mail", new ComponentName("com.mail", "com.mail.Main"));
        mail.container = ItemInfo.CONTAINER_DESKTOP;
        mail.cellX = 1;
        // The chained assignment sets both screenId and cellY to 0, placing Mail at (1, 0), right
        // of the item at (0, 0).
        mail.screenId = mail.cellY = 0;
        launcher.getModel().addItem(mail);
        workspace.addInScreen(launcher.createShortcut(mail), mail);
        idle();
        float[] over = cellCenter(launcher, page, 1, 0);
        // The item from (0, 0) is held over Mail. Idling lets the folder-creation feedback set up
        // before its shape is checked.
        workspace.startDrag(page.getChildAt(0, 0), over[0], over[1]);
        workspace.onDragOver(over[0], over[1]);
        idle();
        // With the Square style, the creation background clips to a rectangle. The default style
        // does not, as a later test checks.
        assertTrue(Workspace.getFolderCreateBg(workspace).getClipPath().isRect(null));
        workspace.onDrop(over[0], over[1], false);
        idle();

        // The folder takes Mail's cell (1, 0) and holds both icons.
        FolderInfo folder = (FolderInfo) page.getChildAt(1, 0).getTag();
        assertEquals(2, folder.contents.size());
        LauncherModel stored = new LauncherModel(launcher, launcher.getDeviceProfile());
        stored.loadWorkspace();
        // The database keeps one top-level item, and both icons are found under the folder's id.
        assertEquals(1, stored.workspaceItems.size());
        assertEquals(2, stored.folders.get(folder.id).contents.size());

        // the open folder closes on a tap on its grid's empty space
        page.getChildAt(1, 0).performClick();
        // Tapping the folder icon opens it into launcher.mOpenFolder. Clicking its content view
        // must close it and clear that field.
        launcher.mOpenFolder.findViewById(R.id.folder_content).performClick();
        assertNull(launcher.mOpenFolder);
    }

    @Test
    public void itemDroppedOnRemoveLeavesWorkspaceAndDatabase() {
        Launcher launcher = start();
        Workspace workspace = launcher.getWorkspace();
        CellLayout page = workspace.getCurrentCellLayout();
        View item = page.getChildAt(0, 0);
        // Idling after the drag starts lets the delete target settle before its hit rectangle is
        // read.
        workspace.startDrag(item, 1, 1);
        idle();
        Rect bar = new Rect();
        launcher.getDeleteDropTarget().getHitRect(bar);
        workspace.onDragOver(bar.centerX(), bar.centerY());
        workspace.onDrop(bar.centerX(), bar.centerY(), false);
        idle();

        // The page is left with no children, but the workspace still has its one page.
        assertEquals(0, page.getChildCount());
        assertEquals(1, workspace.getChildCount());
        assertTrue(stored(launcher).isEmpty());
    }

    /**
     * Registers with the shadow AppWidgetManager a clock provider whose minimum size is 1 by 1,
     * and returns it so tests can compare its component.
     */
    static AppWidgetProviderInfo installProvider() {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.clock", "com.clock.ClockWidget");
        provider.minWidth = 1;
        provider.minHeight = 1;
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addInstalledProvider(provider);
        return provider;
    }

    @Test
    public void chosenWidgetIsBoundPlacedAndStored() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // Lets bind requests succeed without a permission prompt, so the pending widget can bind
        // straight away.
        widgets.setAllowedToBindAppWidgets(true);
        AppWidgetProviderInfo provider = installProvider();
        Launcher launcher = start();
        // A pending widget with spans 2 and 1, expected to land at cell (1, 0) with a span X of 2.
        launcher.getWorkspace().addPendingItem(new PendingAddItemInfo(provider, 2, 1));
        idle();

        View widget = launcher.getWorkspace().getCurrentCellLayout().getChildAt(1, 0);
        assertTrue(widget instanceof LauncherAppWidgetHostView);
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) widget.getTag();
        assertEquals(provider.provider, info.providerName);
        assertEquals(2, info.spanX);
        // The bound widget's id must be among the stored items.
        assertTrue(stored(launcher).stream().anyMatch(item -> item.id == info.id));
    }

    @Test
    public void widgetWaitsForItsProvider() {
        Launcher launcher = start();
        ComponentName provider = new ComponentName("com.clock", "com.clock.ClockWidget");
        // Widget id 7 is stored at (0, 2) while no provider is installed, so after a restart that
        // cell must not hold a widget view.
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(7, provider);
        info.container = ItemInfo.CONTAINER_DESKTOP;
        info.screenId = 0;
        info.cellX = 0;
        info.cellY = 2;
        launcher.getModel().addItem(info);

        Launcher restarted = start();
        CellLayout page = restarted.getWorkspace().getCurrentCellLayout();
        assertFalse(page.getChildAt(0, 2) instanceof LauncherAppWidgetHostView);
        // Installing the provider, binding id 7 and calling onProvidersChanged on the restarted
        // host should turn the cell into a real widget view without another restart.
        installProvider();
        shadowOf(AppWidgetManager.getInstance(restarted)).bindAppWidgetId(7, provider);
        restarted.mAppWidgetHost.onProvidersChanged();
        assertTrue(page.getChildAt(0, 2) instanceof LauncherAppWidgetHostView);
    }

    /** An empty folder in the cell (1, 1) of the home page. */
    private static FolderInfo addFolder(Launcher launcher) {
        FolderInfo folder = new FolderInfo();
        folder.container = ItemInfo.CONTAINER_DESKTOP;
        folder.screenId = 0;
        folder.cellX = folder.cellY = 1;
        // The folder is stored through the model and also shown on page 0. Tests fill it
        // afterwards through folder.add.
        launcher.getModel().addItem(folder);
        launcher.getWorkspace().addInScreen(launcher.createFolderIcon(folder), folder);
        return folder;
    }

    @Test
    public void folderBadgeCountsTheNotificationsOfItsApps() {
        Launcher launcher = start();
        FolderInfo folder = addFolder(launcher);
        ShortcutInfo mail = LauncherModel.newShortcut("Mail", new ComponentName("com.mail", "com.mail.Main"));
        mail.container = folder.id;
        folder.add(mail);

        // Notifications are keyed by package. Only com.mail belongs to an app in the folder, so
        // the count is 1 and com.other is ignored.
        launcher.getPopupDataProvider().onNotificationPosted("com.mail", "n1");
        launcher.getPopupDataProvider().onNotificationPosted("com.other", "n2");
        FolderIcon icon = (FolderIcon) launcher.getWorkspace().getViewForTag(folder);
        assertEquals(1, icon.mBadgeInfo.getNotificationCount());
        launcher.getPopupDataProvider().onNotificationRemoved("com.mail", "n1");
        assertEquals(0, icon.mBadgeInfo.getNotificationCount());

        // an app switched off in the badge list counts no more
        launcher.getPopupDataProvider().onNotificationPosted("com.mail", "n3");
        // The badge-hidden apps are a string set, unlike pref_hide_apps, which is a
        // semicolon-ended string.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putStringSet("pref_badge_hidden_apps", Set.of("com.mail")).apply();
        assertEquals(0, icon.mBadgeInfo.getNotificationCount());
        // hiding its only app takes the emptied folder away
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_hide_apps", "com.mail;").apply();
        assertNull(launcher.getWorkspace().getViewForTag(folder));
    }

    /** The pixels of the drag layer, as the window draws it, in a view's rectangle. */
    private static int[] pixelsOf(Launcher launcher, View view) {
        // Renders the whole drag layer into an ARGB bitmap, then copies out the view's rectangle
        // starting at the view's top-left in drag-layer coordinates. The stride is the view's
        // width, so row r of the view starts at index r times width.
        Bitmap window = Bitmap.createBitmap(launcher.getDragLayer().getWidth(), launcher.getDragLayer().getHeight(), Bitmap.Config.ARGB_8888);
        launcher.getDragLayer().draw(new Canvas(window));
        float[] xy = {0, 0};
        launcher.getDragLayer().mapCoordInDescendantToSelf(view, xy);
        int[] pixels = new int[view.getWidth() * view.getHeight()];
        window.getPixels(pixels, 0, view.getWidth(), (int) xy[0], (int) xy[1], view.getWidth(), view.getHeight());
        return pixels;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHomePageDrawsFolderPreviewsAndBadgeDots() {
        Launcher launcher = start();
        ShortcutInfo mail = LauncherModel.newShortcut("Mail", new ComponentName("com.mail", "com.mail.Main"));
        mail.container = ItemInfo.CONTAINER_DESKTOP;
        mail.screenId = mail.cellY = 0;
        mail.cellX = 2;
        launcher.getModel().addItem(mail);
        launcher.getWorkspace().addInScreen(launcher.createShortcut(mail), mail);
        FolderInfo folder = addFolder(launcher);
        // A second shortcut to the same component inside the folder, so one com.mail notification
        // should badge both the desktop icon and the folder preview.
        ShortcutInfo inFolder = LauncherModel.newShortcut("Mail", mail.getTargetComponent());
        inFolder.container = folder.id;
        folder.add(inFolder);
        launcher.getPopupDataProvider().onNotificationPosted("com.mail", "n1");
        idle();

        // Pixels are matched against the badge colour exactly.
        int badge = launcher.getColor(R.color.badge_color);
        assertTrue(Arrays.stream(pixelsOf(launcher, launcher.getWorkspace().getViewForTag(mail))).anyMatch(p -> p == badge));
        View icon = launcher.getWorkspace().getViewForTag(folder);
        // the rows above the folder's name
        int[] preview = Arrays.copyOf(pixelsOf(launcher, icon), icon.getWidth() * icon.getPaddingTop());
        // Keeps the first width times paddingTop values. A 100-pixel-wide icon with 60 pixels of
        // top padding gives 6000 values, the top 60 rows.
        assertTrue(Arrays.stream(preview).anyMatch(p -> p == badge));
        assertTrue(Arrays.stream(preview).anyMatch(p -> p == launcher.getColor(R.color.folder_preview_stroke)));
    }

    @Test
    public void pageLongPressedInOverviewBecomesHomePage() {
        Launcher launcher = start();
        Workspace workspace = launcher.getWorkspace();
        // Adds a second page, index 1, so there is a page other than the current one to long
        // press.
        workspace.addPage();
        launcher.showOverviewMode();
        idle();
        // In overview mode, the long press is handled and stores that page's index as
        // pref_default_screen.
        assertTrue(workspace.getChildAt(1).performLongClick());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(launcher).getInt("pref_default_screen", 0));

        // Back leaves overview mode, after which the same long press is no longer handled.
        launcher.onBackPressed();
        idle();
        assertFalse(workspace.getChildAt(1).performLongClick());
    }

    @Test
    public void theLauncherStartsOnItsHomePage() {
        ShortcutInfo mail = LauncherModel.newShortcut("Mail", new ComponentName("com.mail", "com.mail.Main"));
        mail.container = ItemInfo.CONTAINER_DESKTOP;
        mail.screenId = 1;
        mail.cellX = mail.cellY = 0;
        // A shortcut on screen 1 gives the next Launcher a second page to start on.
        start().getModel().addItem(mail);
        // Committed so the second start reads default screen 1.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("pref_default_screen", 1).commit();
        Workspace workspace = start().getWorkspace();
        assertEquals(1, workspace.getCurrentPage());
        // Page 1 is already scrolled into place, exactly one workspace width from the left.
        assertEquals(workspace.getWidth(), workspace.getScrollX());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChangedFolderPreviewStyleReshapesTheFoldersOnTheHomeScreen() {
        Launcher launcher = start();
        FolderInfo folder = addFolder(launcher);
        idle();
        FolderIcon icon = (FolderIcon) launcher.getWorkspace().getViewForTag(folder);
        // The default style clips the folder background to a non-rectangular path. Applying Square
        // must reshape this existing icon without a restart.
        assertFalse(icon.mBackground.getClipPath().isRect(null));
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("ui_folder_preview_style", "Square").apply();
        assertTrue(icon.mBackground.getClipPath().isRect(null));
    }

    private static void packageBroadcast(Launcher launcher, String action, boolean replacing) {
        // The package:com.mail data URI names the package, and EXTRA_REPLACING marks an update
        // rather than a fresh install or a removal.
        launcher.sendBroadcast(new Intent(action, Uri.parse("package:com.mail")).putExtra(Intent.EXTRA_REPLACING, replacing));
        idle();
    }

    @Test
    public void installedAppIsAddedRenamedAndRemovedWithItsPackage() {
        Launcher launcher = start();
        ComponentName main = new ComponentName("com.mail", "com.mail.Main");
        // Registers a launchable activity for com.mail with the shadow package manager, so the
        // added package has something to show.
        ActivityInfo activity = shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(main);
        activity.nonLocalizedLabel = "Mail";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(main, filter);
        packageBroadcast(launcher, Intent.ACTION_PACKAGE_ADDED, false);
        // The new app's icon is expected at (1, 0), beside the item already at (0, 0).
        BubbleTextView icon = (BubbleTextView) launcher.getWorkspace().getCurrentCellLayout().getChildAt(1, 0);
        assertEquals("Mail", icon.getText().toString());

        activity.nonLocalizedLabel = "Mail 2";
        // A replacing add counts as an update: the same icon view takes the new label, and the
        // stored title follows.
        packageBroadcast(launcher, Intent.ACTION_PACKAGE_ADDED, true);
        assertEquals("Mail 2", icon.getText().toString());
        assertTrue(stored(launcher).stream().anyMatch(item -> "Mail 2".contentEquals(item.title)));

        // Removal detaches the icon. The database keeps one item, the one present at start.
        packageBroadcast(launcher, Intent.ACTION_PACKAGE_REMOVED, false);
        assertNull(icon.getParent());
        assertEquals(1, stored(launcher).size());
    }

    @Test
    public void goPrimeButtonOpensThePrimeScreenWhileTheStoreReportsNoPurchase() {
        Launcher launcher = start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
        // the launcher's billing manager has synced the purchases: none
        assertTrue(prefs.contains("is_sub_user"));
        // The flag is read with a default of true, so the check needs it present and false, and
        // the in-memory prime flag must also be false.
        assertFalse(prefs.getBoolean("is_sub_user", true) || launcher.mIsPrimeUser);
        launcher.findViewById(com.welrovan.plauncher.R.id.prime_button).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PrimeActivityNew.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void purchasesMakeTheUserPrimeOnlyForPrimeProducts() throws Exception {
        Launcher launcher = start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
        // Workspace$27 is built directly with the launcher and fed purchase lists the way the
        // billing library reports them.
        Workspace$27 listener = new Workspace$27(launcher);
        // Each Purchase is built from a JSON string that sets only productId, plus an empty
        // signature.
        listener.onPurchasesUpdated(List.of(new Purchase("{\"productId\":\"theme_pack\"}", "")));
        assertFalse(launcher.mIsPrimeUser);
        assertFalse(prefs.getBoolean("is_purchased", false));

        // The oreo_p_prime_key product sets mIsPrimeUser and is_purchased but leaves is_sub_user
        // false. theme_pack changed neither.
        listener.onPurchasesUpdated(List.of(new Purchase("{\"productId\":\"oreo_p_prime_key\"}", "")));
        assertTrue(launcher.mIsPrimeUser);
        assertTrue(prefs.getBoolean("is_purchased", false));
        assertFalse(prefs.getBoolean("is_sub_user", true));
    }

    @Test
    public void withoutUsageAccessTheLauncherAsksOnceThenOpensItAndTheHomeGuide() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Usage-stats access is denied for this app's uid and package before start, so the prompt
        // appears during startup.
        shadowOf((AppOpsManager) app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        Launcher launcher = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the prompt is expected to start the usage-access settings and then the
        // default-launcher guide.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // the newest started first: the guide over the usage-access settings
        assertEquals(GuideSetDefaultActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(launcher).getNextStartedActivity().getAction());

        start();
        // A second start shows no new dialog, since the latest recorded one is still the first.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A touch on the drag layer at a point; the workspace's scroll is settled first (nothing draws here). */
    private static void touch(Launcher launcher, int action, float[] at) {
        launcher.getWorkspace().computeScroll();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0));
    }

    @Test
    public void anIconLetGoWithoutAMoveAfterALongPressGoesBack() {
        Launcher launcher = start();
        CellLayout page = launcher.getWorkspace().getCurrentCellLayout();
        View icon = page.getChildAt(0, 0);
        float[] at = cellCenter(launcher, page, 0, 0);
        touch(launcher, MotionEvent.ACTION_DOWN, at);
        // Holds the finger still for the long-press timeout plus 100 ms, so the long press fires
        // and starts a drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertTrue(launcher.getDragLayer().isDragging());
        // Releasing at the same point with no move should end the drag, show the icon again and
        // return the workspace to its normal state.
        touch(launcher, MotionEvent.ACTION_UP, at);
        idle();
        assertFalse(launcher.getDragLayer().isDragging());
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(Workspace.STATE_NORMAL, launcher.getWorkspace().getState());
    }

    @Test
    public void inOverviewATapOnAPagesIconOpensThePageAndLaunchesNothing() {
        Launcher launcher = start();
        launcher.showOverviewMode();
        idle();
        float[] at = cellCenter(launcher, launcher.getWorkspace().getCurrentCellLayout(), 0, 0);
        // A tap on an icon in overview leaves overview mode and starts no app.
        touch(launcher, MotionEvent.ACTION_DOWN, at);
        touch(launcher, MotionEvent.ACTION_UP, at);
        idle();
        assertEquals(Workspace.STATE_NORMAL, launcher.getWorkspace().getState());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
