/*
 * Robolectric tests for the theme store: category lists, likes, zip unpacking, prime gating,
 * download and apply, icon packs, tab switching, config refresh and sorting. One SampleServer
 * serves the store's files for the whole class, and tests build their URLs from server.url(). Work
 * that finishes on other threads is awaited with idleUntil, which alternates sleeping with
 * draining the main looper. Tests set static fields such as
 * KKStoreTabHostActivity.storageRootPath, KKStoreTabHostActivity.isPrimeUser and
 * ThemeConfigService.themeConfig before the code that reads them runs. The openStore and
 * refreshConfig helpers are shared with the wallpaper tests.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.p.launcher.Launcher;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import app.theme.listeners.ThemeDetailHolder;
import app.theme.listeners.ZipExtractorTask;
import model.ThemeItem;
import sampleserver.SampleServer;
import util.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    static SampleServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class and stopped in stopServer. Tests that download depend on it
        // staying up between them.
        server = SampleServer.start(SampleServer.defaultRoot(), 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls at most 200 times with a 50 ms sleep each, so it gives up after about ten seconds
     * without failing. The caller's next assert then reports the timeout. The sleep lets
     * background threads make progress, and the idle runs the callbacks they posted to the main
     * thread. If the condition already holds, the method returns at once without idling.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Where the store host, which starts the store's tabs, puts the downloads. */
    @Before
    public void setStorageRoot() {
        // Each activity below builds its download paths from this root, so the root is set before
        // every test, not once per class.
        KKStoreTabHostActivity.storageRootPath = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();
    }

    @Test
    public void aCategoryShowsItsThemesThatAreNotInstalled() throws Exception {
        // The config is read from the server's root on disk, not fetched over HTTP. The test then
        // hands it to the activity directly through ThemeConfigService.themeConfig.
        String config = new String(Files.readAllBytes(new File(SampleServer.defaultRoot(), "store/theme_config.json").toPath()));
        // a theme without previews, and one in no category, are read with the rest
        ThemeConfigService.themeConfig = config.replace("\"themes\":[", "\"themes\":[{\"theme_name\":\"Plain\",\"category_name\":[\"Nature\"]},"
                + "{\"theme_name\":\"Loose\",\"theme_preview\":[\"x\"],\"category_name\":[]},");
        // Called before AppUtils.themeDir is used below.
        AppUtils.init();
        // Giving Forest a folder under themeDir makes it count as installed, so the category
        // should leave it out.
        new File(AppUtils.themeDir, "Forest").mkdirs();
        ThemeEachCategoryActivity activity = Robolectric.buildActivity(ThemeEachCategoryActivity.class,
                new Intent().putExtra("wallpaper_data", " nature ")).setup().get();
        // The expected two are Ocean and the added Plain. Forest is dropped as installed, and
        // Loose belongs to no category.
        assertEquals(2, activity.themes.size());
        assertTrue(activity.themes.stream().anyMatch(theme -> "Ocean".equals(((ThemeItem) theme).name)));
        assertTrue(activity.themes.stream().anyMatch(theme -> "Plain".equals(((ThemeItem) theme).name)));
        assertEquals(2, activity.photoGrid.getAdapter().getCount());
    }

    @Test
    public void aLikeTogglesAndIsKeptByName() {
        ThemeTabActivity activity = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        ThemeItem theme = new ThemeItem();
        theme.name = "Candy";
        theme.likeNum = 230;
        ArrayList list = new ArrayList();
        list.add(theme);
        // The like cell is built straight from the adapter holder rather than from a screen, with
        // a throwaway GridView as its parent.
        View cell = new ThemeDetailHolder(activity, list).getView(0, null, new GridView(activity));
        View like = cell.findViewById(R.id.theme_item_like);
        TextView count = cell.findViewById(R.id.theme_item_like_num);
        // One click raises the count from 230 to 231 and sets isLike on the same ThemeItem.
        like.performClick();
        assertEquals("231", count.getText().toString());
        assertTrue(theme.isLike);
        // A new holder over the same list still shows 231, so the like survives beyond the first
        // cell.
        View again = new ThemeDetailHolder(activity, list).getView(0, null, new GridView(activity));
        assertEquals("231", ((TextView) again.findViewById(R.id.theme_item_like_num)).getText().toString());
        // Clicking the first cell's like again undoes it: the count drops back to 230 and isLike
        // is cleared.
        like.performClick();
        assertEquals("230", count.getText().toString());
        assertFalse(theme.isLike);
    }

    @Test
    public void aThemeZipUnpacksWithItsSubFolders() throws Exception {
        ThemeTabActivity activity = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        File out = new File(activity.getFilesDir(), "themes/Ocean");
        ZipExtractorTask task = new ZipExtractorTask(activity, new File(SampleServer.defaultRoot(), "store/themes/Ocean.zip").getPath(), out.getPath());
        // Runnable::run makes the background work run on the test thread. The idle that follows
        // then delivers the results the task posted to the main thread.
        task.executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(out, "wallpaper.png").isFile());
        assertTrue(new File(out, "icons/ic_phone.png").isFile());
        // Takes the last broadcast the application sent, which must be the install notice from the
        // unpacking.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("com.welrovan.themeaction_installed_theme", last.getAction());
    }

    @Test
    public void aPrimeThemeSendsAFreeUserToThePrimeScreen() {
        ThemeItem theme = new ThemeItem();
        theme.name = "Forest";
        theme.isPrime = true;
        theme.downloadUrl = server.url() + "store/themes/Forest.zip";
        theme.savePath = AppUtils.themeDir;
        ThemeDownloadActivity activity = Robolectric.buildActivity(ThemeDownloadActivity.class, new Intent().putExtra("theme_data", theme)).setup().get();
        // Set after the activity is built but before the click, so the prime check must happen
        // when the button is clicked.
        KKStoreTabHostActivity.isPrimeUser = false;
        activity.downloadButton.performClick();
        assertEquals("PrimeActivity", shadowOf(activity).getNextStartedActivity().getAction());
        // No download starts, so the button's state stays 0. The download test below waits for
        // state 2 instead.
        assertEquals(0, activity.downloadButton.state);
    }

    @Test
    public void aFreeThemeDownloadsThenAppliesAndTheScreenCloses() throws Exception {
        ThemeItem theme = new ThemeItem();
        theme.name = "Ocean";
        theme.packageName = "com.welrovan.theme.Ocean";
        theme.downloadUrl = server.url() + "store/themes/Ocean.zip";
        theme.savePath = AppUtils.themeDir;
        // Five previews, ocean_0 to ocean_4, are given so that the paging range below can be
        // checked.
        for (int i = 0; i < 5; i++) theme.previewList.add(server.url() + "store/previews/ocean_" + i + ".png");
        ThemeDownloadActivity activity = Robolectric.buildActivity(ThemeDownloadActivity.class, new Intent().putExtra("theme_data", theme)).setup().get();
        // of five previews the pager pages the second to the fourth
        assertEquals(theme.previewList.subList(1, 4), java.util.Arrays.asList(activity.previewUrls));
        activity.downloadButton.performClick();
        // Waits for the download and the unpacking, which run off the main thread, to bring the
        // button to state 2.
        idleUntil(() -> activity.downloadButton.state == 2);
        // The file checked sits in a sub-folder of the zip, so nested entries must be unpacked
        // too.
        assertTrue(new File(AppUtils.themeDir, "Ocean/icons/ic_phone.png").isFile());
        // a shape picked for it after the download is confirmed on the way back, which applies the theme
        assertEquals(View.VISIBLE, activity.changeIconShapeView.getVisibility());
        activity.changeIconShapeView.performClick();
        // The shape picker is started for a result and receives the theme's packageName as
        // temp_theme_pkg.
        Intent shape = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.welrovan.theme.Ocean", shape.getStringExtra("temp_theme_pkg"));
        // Feeds back the picker's answer, the shape "round", as a successful result.
        shadowOf(activity).receiveResult(shape, android.app.Activity.RESULT_OK, new Intent().putExtra("EXTRA_THEME_ICONSHAPE", "round"));
        // Back does not close the screen at once. It shows a dialog, and its positive button
        // applies the theme with the picked shape.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls until the screen is finishing; if it never does within the idleUntil limit, the
        // assert below fails.
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("com.welrovan.theme.Ocean", com.welrovan.theme.ThemeLikeManager.getThemePackageName(activity));
    }

    @Test
    public void aDamagedThemeArchiveIsNotInstalled() throws Exception {
        ThemeItem theme = new ThemeItem();
        theme.name = "Damaged";
        // The URL points at a PNG preview, not a zip, so the download succeeds but the unpacking
        // of the file fails.
        theme.downloadUrl = server.url() + "store/previews/ocean_0.png";
        theme.savePath = AppUtils.themeDir;
        ThemeDownloadActivity activity = Robolectric.buildActivity(ThemeDownloadActivity.class, new Intent().putExtra("theme_data", theme)).setup().get();
        activity.downloadButton.performClick();
        // Any toast ends the wait; the state checks then show that the screen went back to its
        // idle state.
        idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals(0, activity.downloadButton.state);
        assertFalse(activity.themeData.installed);
    }

    @Test
    public void theLauncherMenuOpensTheStoreOnItsThemeTab() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The menu's theme button starts the store. The intent it sends is then used to build the
        // store host, the way the system would.
        launcher.findViewById(R.id.theme_button).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, intent).setup().get();
        // radioGroup is filled in later than setup, so the test polls for it before reading tabs.
        idleUntil(() -> store.radioGroup != null);
        assertEquals("THEME", store.tabHost.getCurrentTabTag());
        assertEquals(R.id.theme_tab, store.radioGroup.getCheckedRadioButtonId());
        // Checking the mine radio button must switch both the tab host's tab and the toolbar
        // title.
        store.radioGroup.check(R.id.mine_tab);
        assertEquals("MINE", store.tabHost.getCurrentTabTag());
        assertEquals(store.getString(R.string.play_mine_tab_title), store.toolbar.getTitle().toString());
    }

    @Test
    public void anInstalledThemeIsAppliedFromItsApplyScreenWithItsIconShape() {
        ThemeItem pack = new ThemeItem();
        pack.name = "Round";
        pack.packageName = "com.example.round";
        pack.apkInfo = "/data/app/round.apk";
        // apkInfo and packageName mark the theme as an installed package rather than a downloaded
        // folder.
        ThemeApplyActivity activity = Robolectric.buildActivity(ThemeApplyActivity.class, new Intent().putExtra("theme_data", pack)).setup().get();
        activity.findViewById(R.id.theme_change_iconshape).performClick();
        ShadowActivity.IntentForResult shape = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.welrovan.theme.Iconshape.ACTION", shape.intent.getAction());
        assertEquals(414, shape.requestCode);
        // The picker gets the theme's own package as temp_theme_pkg.
        assertEquals("com.example.round", shape.intent.getStringExtra("temp_theme_pkg"));
        shadowOf(activity).receiveResult(shape.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("EXTRA_THEME_ICONSHAPE", "round"));
        activity.findViewById(R.id.theme_apply_button).performClick();
        // The apply button alone does not yet make the theme current.
        assertFalse("com.example.round".equals(com.welrovan.theme.ThemeLikeManager.getThemePackageName(activity)));
        // Lets work that the apply button posted with a delay, up to 600 ms, run before back is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // back asks whether to apply it with the picked shape
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the first dialog makes the package the current theme.
        assertEquals("com.example.round", com.welrovan.theme.ThemeLikeManager.getThemePackageName(activity));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIconPackIsAppliedFromTheMineTabAndUninstalledBackToTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo glass = new ResolveInfo();
        glass.activityInfo = new ActivityInfo();
        glass.activityInfo.packageName = "com.example.glass";
        glass.activityInfo.name = "com.example.glass.Themes";
        glass.activityInfo.applicationInfo = new ApplicationInfo();
        glass.nonLocalizedLabel = "Glass";
        // Registers a fake package that answers the icon-pack intent, so the mine tab lists a pack
        // labelled "Glass".
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), glass);
        MineTabActivity activity = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        MineIconPackView packs = (MineIconPackView) activity.pages.get(0);
        // Glass is expected at index 1 of the icon-pack page's items.
        assertEquals("Glass", ((ThemeItem) packs.themeItems.get(1)).name);
        // A long press opens a list dialog. Item 0 applies the pack, and item 1, used further
        // down, uninstalls it.
        packs.gridView.getOnItemLongClickListener().onItemLongClick(packs.gridView, null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.glass", com.welrovan.theme.ThemeLikeManager.getThemePackageName(activity));
        TextView name = packs.adapter.getView(1, null, packs.gridView).findViewById(R.id.wallpaper_category_name);
        // After applying, the tile's label switches to the theme_applied text formatted with the
        // pack's name.
        assertEquals(activity.getString(R.string.theme_applied, "Glass"), name.getText().toString());
        packs.gridView.getOnItemLongClickListener().onItemLongClick(packs.gridView, null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Uninstalling starts the system delete screen for the pack's package. The current theme
        // then falls back to this app's own package name.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.glass", uninstall.getDataString());
        assertEquals(activity.getPackageName(), com.welrovan.theme.ThemeLikeManager.getThemePackageName(activity));
    }

    /**
     * Opens the store host on the tab named, and the activity of that tab: Robolectric's tab host
     * starts no tab's activity, so the test starts the intent that the tab holds.
     */
    static android.app.Activity openStore(String tab) throws Exception {
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, new Intent().putExtra("EXTRA_TAB_STRING", tab)).setup().get();
        idleUntil(() -> store.radioGroup != null);
        // The tab's content intent is read from the Robolectric shadow of the current tab spec.
        Intent intent = shadowOf(shadowOf(store.tabHost).getCurrentTabSpec()).getContentAsIntent();
        // The class to build comes from the intent's component, so the caller gets the tab's own
        // activity type and casts it.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup().get();
    }

    /** Runs the theme config refresh that the theme tab asked for. */
    static void refreshConfig() {
        // Needs a service start still pending from an opened theme tab; each call consumes one.
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The refresh is run directly on a built service, using the version the tab sent or 0 if
        // it sent none.
        Robolectric.buildService(ThemeConfigService.class, refresh).create().get().refreshThemeConfig(refresh.getIntExtra("extra_theme_version", 0));
    }

    @Test
    public void openThemePagesShowTheConfigThatARefreshBringsAfterAFailedOne() throws Exception {
        // Clears any config left by earlier tests, so the tab has to depend on a refresh.
        ThemeConfigService.themeConfig = null;
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The config URL is pointed at a file the server does not have, so the first refresh
        // fails.
        prefs.edit().putString("theme_config_url", server.url() + "store/missing.json").commit();
        openStore("THEME");
        refreshConfig();
        prefs.edit().putString("theme_config_url", server.url() + "store/theme_config.json").commit();
        // The tab is opened again after the URL is corrected. This queues a second service start
        // for the refresh at 315.
        ThemeTabActivity themes = (ThemeTabActivity) openStore("THEME");
        idleUntil(() -> themes.latestView.loadingView.getVisibility() == View.GONE);
        // After the failed refresh, the latest page stops loading and shows nothing.
        assertTrue(themes.latestView.themes.isEmpty());
        refreshConfig();
        // Waits for the refreshed config to fill the open page: four latest themes and three
        // categories.
        idleUntil(() -> themes.latestView.themes.size() == 4 && themes.categoryView.categories.size() == 3);
        assertEquals("Ocean Forest Neon Candy", names(themes.latestView.themes));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aDownloadedThemeIsOnTheMineTabAndItsApplyScreenTakesItsFolder() throws Exception {
        File folder = new File(AppUtils.themeDir, "Candy");
        folder.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(folder, "wallpaper.png"))) {
            // 30 × 20 pixels need an array of 600 ints. All are 0, fully transparent, so reading 0
            // at pixel (0, 0) later shows that this file's picture was loaded. Native graphics
            // mode keeps real pixel data for that check.
            android.graphics.Bitmap.createBitmap(new int[600], 30, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Marks Candy as the current theme beforehand, so its item should be flagged as applied.
        com.welrovan.theme.ThemeLikeManager.setThemePackageName(RuntimeEnvironment.getApplication(), "com.welrovan.theme.Candy");
        MineIconPackView themes = (MineIconPackView) ((MineTabActivity) openStore("MINE")).pages.get(0);
        int position = 0;
        // Candy's index in the list is found by scanning names, since other themes may come before
        // it.
        while (!"Candy".equals(((ThemeItem) themes.themeItems.get(position)).name)) {
            position++;
        }
        assertTrue(((ThemeItem) themes.themeItems.get(position)).applied);
        // its tile and its apply screen show its picture
        android.widget.ImageView tile = themes.gridView.getChildAt(position).findViewById(R.id.wallpaper_category_pic);
        // The tile's image is loaded asynchronously, so the test waits until it is a bitmap before
        // reading its pixel.
        idleUntil(() -> tile.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(0, ((android.graphics.drawable.BitmapDrawable) tile.getDrawable()).getBitmap().getPixel(0, 0));
        themes.gridView.performItemClick(null, position, position);
        // The tile click starts the apply screen through the application, so the intent is taken
        // from the application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ThemeApplyActivity apply = Robolectric.buildActivity(ThemeApplyActivity.class, intent).setup().get();
        android.widget.ImageView preview = apply.findViewById(R.id.theme_apply_preview);
        idleUntil(() -> preview.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(0, ((android.graphics.drawable.BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        apply.findViewById(R.id.theme_change_iconshape).performClick();
        // For a downloaded theme the picker gets the theme's folder path as temp_theme_file.
        assertEquals(folder.getPath(), shadowOf(apply).getNextStartedActivityForResult().intent.getStringExtra("temp_theme_file"));
    }

    /**
     * Joins the theme names with single spaces, and the trim drops the trailing space. For
     * example, Ocean then Forest gives "Ocean Forest", and an empty list gives "".
     */
    static String names(ArrayList themes) {
        StringBuilder names = new StringBuilder();
        for (Object theme : themes) {
            names.append(((ThemeItem) theme).name).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void theChosenSortOrdersTheLatestThemesAndStaysOnTheRefreshAfterAnInstall() throws Exception {
        String config = new String(Files.readAllBytes(new File(SampleServer.defaultRoot(), "store/theme_config.json").toPath()));
        ThemeConfigService.themeConfig = config;
        // Counts down themeConfigReady so code waiting on it goes ahead with the config just set.
        ThemeConfigService.themeConfigReady.countDown();
        ThemeTabActivity activity = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        idleUntil(() -> !activity.latestView.themes.isEmpty());
        assertEquals("Ocean Forest Neon Candy", names(activity.latestView.themes));
        activity.sortButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("Candy Forest Neon Ocean", names(activity.latestView.themes));
        // The chosen index, 2, is stored under theme_latest_sort in store_pref_file.
        assertEquals(2, activity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getInt("theme_latest_sort", 0));
        // Renaming Neon to Aurora in the config makes the reload visible in the names.
        ThemeConfigService.themeConfig = config.replace("\"Neon\"", "\"Aurora\"");
        // setPackage limits the install broadcast to this app. Its arrival makes the tab reload
        // the config.
        activity.sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme").setPackage(activity.getPackageName()));
        idleUntil(() -> names(activity.latestView.themes).startsWith("Aurora"));
        // The reloaded list is still sorted by name, with the new Aurora first, so the saved sort
        // was applied again.
        assertEquals("Aurora Candy Forest Ocean", names(activity.latestView.themes));
    }

    @Test
    public void aTapOnATabsNameShowsItsPage() {
        // visible() lays out the views, giving the tab a real size so the touch lands inside it.
        ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class).setup().visible().get();
        View tab = themes.tabLayout.getChildAt(1);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the centre of the second tab make a tap.
            tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, tab.getWidth() / 2f, tab.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, themes.viewPager.getCurrentItem());
    }
}
