/*
 * Robolectric tests for the wallpaper side of the store: category grids, the cropper, deleting
 * from the mine tab, live and video wallpapers, and setting a saved picture. The tests reuse
 * ThemeStoreTest.idleUntil to wait on background work and ThemeStoreTest.openStore to reach a
 * tab's activity. Tests that fetch files start their own SampleServer and stop it once nothing
 * more is fetched.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import sampleserver.SampleServer;
import util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperStoreTest {

    /** Where the store host, which starts the store's tabs, puts the downloads. */
    @Before
    public void setStorageRoot() {
        KKStoreTabHostActivity.storageRootPath = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();
    }

    @Test
    public void reloadingACategoryKeepsTheGridsList() throws Exception {
        // The category screen reads the wallpaper config from AppUtils.wallpaperJsonPath, so the
        // sample file is copied there, replacing any earlier copy.
        File json = new File(AppUtils.wallpaperJsonPath);
        json.getParentFile().mkdirs();
        Files.copy(new File(SampleServer.defaultRoot(), "store/wallpaper_config.json").toPath(), json.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        WallpaperEachCategoryActivity activity = Robolectric.buildActivity(WallpaperEachCategoryActivity.class,
                new Intent().putExtra("wallpaper_data", "Scenery")).setup().get();
        // The sample config holds two wallpapers under "Scenery".
        assertEquals(2, activity.photoGrid.getAdapter().getCount());
        activity.reloadWallpapers();
        // After a reload the grid still has two entries, not four, so the list is replaced rather
        // than appended to.
        assertEquals(2, activity.photoGrid.getAdapter().getCount());
    }

    @Test
    public void aCroppedPictureIsSetAndKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 60 × 40 PNG written to the cache directory stands in for a picked image and is
            // opened through its file URI.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperCropperActivity activity = Robolectric.buildActivity(WallpaperCropperActivity.class,
                new Intent().setData(Uri.fromFile(picture))).setup().get();
        activity.findViewById(com.welrovan.plauncher.R.id.wallpaperset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the set dialog sets the picture on the home screen, as the FLAG_SYSTEM check
        // below shows.
        dialog.getListView().performItemClick(null, 0, 0);
        // The toast comes before the picture is kept in the background.
        ThemeStoreTest.idleUntil(() -> ShadowToast.getLatestToast() != null && !AppUtils.getWallpaperList().isEmpty());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertFalse(AppUtils.getWallpaperList().isEmpty());
    }

    @Test
    public void anOnlinePictureStaysInTheCropperOnReset() throws Exception {
        SampleServer server = SampleServer.start(SampleServer.defaultRoot(), 0);
        model.WallpaperData online = new model.WallpaperData();
        online.imageUrl = server.url() + "store/wallpapers/lake.png";
        WallpaperCropperActivity activity = Robolectric.buildActivity(WallpaperCropperActivity.class,
                new Intent().putExtra("wallpaper_data", online)).setup().get();
        // The online picture is fetched in the background, so the test waits until the cropper has
        // cached it.
        ThemeStoreTest.idleUntil(() -> activity.cachedBitmap != null);
        activity.findViewById(com.welrovan.plauncher.R.id.fresh).performClick();
        // After a reset the crop view shows the very same cached bitmap object, not a fresh
        // download.
        assertSame(activity.cachedBitmap, activity.cropImageView.bitmap);
        server.stop();
    }

    @Test
    public void deletingADownloadedLiveWallpaperRemovesItsFiles() throws Exception {
        MineTabActivity activity = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        // A live wallpaper folder with one file, plus a .zip of the same name beside it, makes it
        // look downloaded.
        File dir = new File(KKStoreTabHostActivity.storageRootPath, ".ThemePlay/wallpaper/LiveWallpaper/stars");
        dir.mkdirs();
        new File(dir, "background.jpg").createNewFile();
        new File(dir.getPath() + ".zip").createNewFile();
        MineWallpaperView view = (MineWallpaperView) activity.pages.get(1);
        // The page is updated so that it picks up the folder created after the activity was built.
        view.update();
        // The list size is used as the adapter position of the new entry, and the list should
        // shrink by one after the delete.
        int position = view.wallpaperItems.size();
        View cell = view.adapter.getView(position, null, view.gridView);
        view.gridView.getOnItemLongClickListener().onItemLongClick(view.gridView, cell, position, position);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the delete must remove both the folder and the zip next to it.
        assertFalse(dir.exists());
        assertFalse(new File(dir.getPath() + ".zip").exists());
        assertEquals(position - 1, view.wallpaperItems.size());
    }

    @Test
    public void aLiveWallpaperIsDownloadedThenApplied() throws Exception {
        SampleServer server = SampleServer.start(SampleServer.defaultRoot(), 0);
        // The live wallpaper list URL is pointed at the local server before the tab is built, so
        // the tab loads from it.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("live_wallpaper_url", server.url() + "store/live_wallpapers.json").commit();
        WallpaperTabActivity activity = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        LiveWallpaperView live = (LiveWallpaperView) activity.pages.get(1);
        ThemeStoreTest.idleUntil(() -> !live.items.isEmpty());
        // The RecyclerView only creates item views during a layout, so it is measured and laid out
        // at 1080 × 1920 before a child is clicked.
        live.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        live.recyclerView.layout(0, 0, 1080, 1920);
        live.recyclerView.getChildAt(1).findViewById(com.welrovan.plauncher.R.id.iv_preview).performClick();
        // Polls until an activity is started, which happens only once the download has finished.
        ThemeStoreTest.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        server.stop();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        assertEquals("com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices",
                ((android.content.ComponentName) started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        // The downloaded wallpaper is unpacked into a folder named after it, "blue wave", under
        // the live wallpaper directory.
        assertTrue(new File(KKStoreTabHostActivity.storageRootPath, ".ThemePlay/wallpaper/LiveWallpaper/blue wave/background.jpg").isFile());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSavedWallpaperOpensInTheSetterAndIsSetOnTheLockScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The picture is saved in the directory that the saved-wallpapers page reads.
        File saved = new File(WallpaperLocalView.wallpaperDir(), "dunes.png");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperTabActivity tabs = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        WallpaperLocalView local = (WallpaperLocalView) tabs.pages.get(2);
        local.update();
        // The page's cells run one ahead of cachedWallpapers, so the picture's cell is its index
        // plus one. For example, index 0 is cell 1.
        int position = local.cachedWallpapers.indexOf("dunes") + 1;
        local.gridView.performItemClick(local.adapter.getView(position, null, local.gridView), position, position);
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        WallpaperSetActivity setter = Robolectric.buildActivity(WallpaperSetActivity.class, intent).setup().get();
        setter.findViewById(com.welrovan.plauncher.R.id.wallpaperset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ThemeStoreTest.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(null, shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // When setting ends, the waiting view is hidden again.
        assertEquals(View.GONE, setter.findViewById(com.welrovan.plauncher.R.id.watting).getVisibility());
    }

    @Test
    public void aVideoWallpaperIsPreviewedDownloadedThenSet() throws Exception {
        SampleServer server = SampleServer.start(SampleServer.defaultRoot(), 0);
        Context context = RuntimeEnvironment.getApplication();
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("live_wallpaper_url", server.url() + "store/live_wallpapers.json").commit();
        WallpaperTabActivity activity = (WallpaperTabActivity) ThemeStoreTest.openStore("WALLPAPER");
        LiveWallpaperView live = (LiveWallpaperView) activity.pages.get(1);
        ThemeStoreTest.idleUntil(() -> !live.items.isEmpty());
        // A height of 8000 lays out enough rows that position 5 has a view holder to click.
        live.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        live.recyclerView.layout(0, 0, 1080, 8000);
        live.recyclerView.findViewHolderForAdapterPosition(5).itemView.findViewById(com.welrovan.plauncher.R.id.iv_preview).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        TextView button = (TextView) preview.downloadButton;
        button.performClick();
        // Waits for the button's label to change to "Set as wallpaper", which marks the end of the
        // download.
        ThemeStoreTest.idleUntil(() -> "Set as wallpaper".contentEquals(button.getText()));
        server.stop();
        // The saved video must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(SampleServer.defaultRoot(), "store/live/rain.mp4").toPath()), Files.readAllBytes(new File(preview.videoPath).toPath()));
        assertTrue(preview.videoView.isPlaying());
        // The second click on the same button now sets the wallpaper. It starts the system live
        // wallpaper chooser for the video service, saves the path in the default preferences and
        // closes the preview.
        button.performClick();
        Intent started = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        assertEquals(VideoWallpaperService.class.getName(),
                ((android.content.ComponentName) started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        assertEquals("Video wallpaper set", ShadowToast.getTextOfLatestToast());
        assertEquals(preview.videoPath, android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("video_wallpaper_path", null));
        assertTrue(preview.isFinishing());
    }
}
