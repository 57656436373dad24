/*
 * Robolectric tests of the auto wallpaper screen, backed by a Room database, EventBus sticky
 * events and a SampleServer that serves the featured art list. Each test sets the activated
 * preference and creates the activity through start, which keeps the controller. tearDown uses it
 * to pause, stop and destroy the activity, then stops the server, closes the static database
 * instance and drops sticky events. Database writes go through inBackground, and every check polls
 * with waitFor, which sleeps for other threads and also moves the main looper's clock forward. The
 * viewport test drives the shared ArtDetailViewport directly, through posted size events and a pan
 * on the proxy view.
 */
package com.welrovan.auto.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrovan.auto.wallpaper.event.ArtworkSizeChangedEvent;
import com.welrovan.auto.wallpaper.event.WallpaperSizeChangedEvent;
import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.auto.wallpaper.sources.FeaturedArtSource;
import com.welrovan.plauncher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import sampleserver.SampleServer;

@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperTest {
    /**
     * Field initialisers run for each test instance, so each test reads the application of its own
     * Robolectric run.
     */
    Context context = RuntimeEnvironment.getApplication();
    ActivityController<AutoWallpaperActivity> controller;
    SampleServer server;

    @Before
    public void setUp() throws Exception {
        server = SampleServer.start(SampleServer.defaultRoot(), 0);
        // Every test starts with featured_art_url pointing at the server's auto/featured.json.
        setServerFile("featured.json");
    }

    @After
    public void tearDown() {
        // Every test calls start, so controller is set by the time tearDown runs.
        controller.pause().stop().destroy();
        server.stop();
        MuzeiDatabase.instance.close();
        // Clearing the static field keeps the closed instance from being handed to the next test.
        MuzeiDatabase.instance = null;
        // Sticky events stay on the default bus across tests; without this, the sizes posted in
        // the viewport test would reach later subscribers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void artworkMetadataComesFromTheDatabase() throws Exception {
        MuzeiDatabase database = MuzeiDatabase.getInstance(context);
        Artwork artwork = new Artwork();
        artwork.sourceComponentName = FeaturedArtSource.component(context);
        artwork.title = "Irises";
        artwork.byline = "Vincent van Gogh, 1889";
        artwork.attribution = "Getty Center";
        artwork.viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/irises"));
        // The source is selected and the artwork inserted on another thread, and get() blocks
        // until both are done, before the activity starts.
        inBackground(() -> {
            database.sourceDao().selectSource(FeaturedArtSource.component(context));
            database.artworkDao().insert(artwork);
            return null;
        });
        AutoWallpaperActivity activity = start(true);
        // text returns "" for a missing view, so the wait simply keeps polling until the metadata
        // has arrived.
        waitFor(() -> text(activity, R.id.title).equals("Irises"));
        assertEquals("Vincent van Gogh, 1889", text(activity, R.id.byline));
        assertEquals("Getty Center", text(activity, R.id.attribution));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_button).getVisibility());

        // Clicking the metadata starts the artwork's own view intent, which is checked by its data
        // URI.
        activity.findViewById(R.id.metadata).performClick();
        assertEquals(Uri.parse("https://example.org/irises"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void nextLoadsTheNextArtworkAsTheWallpaperAndRetryFollowsAFailedLoad() throws Exception {
        MuzeiDatabase database = MuzeiDatabase.getInstance(context);
        inBackground(() -> {
            database.sourceDao().selectSource(FeaturedArtSource.component(context));
            return null;
        });
        AutoWallpaperActivity activity = start(true);
        // Next only becomes visible once a source is selected and loaded, so the test waits for it
        // before clicking.
        waitFor(() -> activity.findViewById(R.id.next_button).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.next_button).performClick();
        waitFor(() -> text(activity, R.id.title).equals("The Starry Night"));
        // its image, the 54x48 sample, is the wallpaper, and the viewport fits the screen's (taller) shape to it
        ArtDetailFragment fragment = (ArtDetailFragment) current(activity);
        // The comparison is exact: the value must be set from the 54 by 48 image, which gives
        // 1.125.
        waitFor(() -> fragment.artworkAspect == 54f / 48);
        // The system wallpaper bitmap recorded by the shadow is the downloaded image, 54 pixels
        // wide.
        assertEquals(54, shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        // For example, with a screen aspect of 0.5 the viewport width is 0.5 × 48 / 54 ≈ 0.444 of
        // the artwork.
        assertEquals(fragment.wallpaperAspect * 48 / 54, ArtDetailViewport.instance.primaryViewport.width(), 0.001f);

        // an artwork whose image can't be downloaded
        File list = File.createTempFile("featured", ".json");
        Files.write(list.toPath(), ("[{\"title\": \"Lost\", \"imageUri\": \"" + server.url() + "none.png\"}]").getBytes());
        // A local file URI replaces the server list, so Next now offers only this single entry.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("featured_art_url", list.toURI().toString()).commit();
        activity.findViewById(R.id.next_button).performClick();
        waitFor(() -> activity.findViewById(R.id.image_error_container).getVisibility() == View.VISIBLE);
        // The failed load leaves the previous artwork's title on screen.
        assertEquals("The Starry Night", text(activity, R.id.title));

        // Pointing back at the server list before Retry lets the retried load succeed with the
        // next sample artwork.
        setServerFile("featured.json");
        activity.findViewById(R.id.image_error_retry_button).performClick();
        waitFor(() -> text(activity, R.id.title).equals("The Great Wave off Kanagawa"));
        waitFor(() -> activity.findViewById(R.id.image_error_container).getVisibility() == View.GONE);
    }

    @Test
    public void activateLeadsToTheSourceChooserOverTheArtworkDetail() throws Exception {
        AutoWallpaperActivity activity = start(false);
        View activate = activity.findViewById(R.id.activate_muzei_button);
        // The test waits for the activate button's alpha to reach 1 before clicking it.
        waitFor(() -> activate.getAlpha() == 1f);

        activate.performClick();
        waitFor(() -> current(activity) instanceof MainFragment);
        // Activating sets PREF_ACTIVATED and swaps in MainFragment, whose source list shows
        // source_title once it has loaded.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AutoWallpaperActivity.PREF_ACTIVATED, false));
        waitFor(() -> activity.findViewById(R.id.source_title) != null);

        // Back from the source chooser returns to ArtDetailFragment.
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> current(activity) instanceof ArtDetailFragment);
    }

    @Test
    public void choosingASourceMakesItCurrentWithItsArtwork() throws Exception {
        AutoWallpaperActivity activity = start(true);
        // the menu is filled once the current source (none yet) has come from the database
        waitFor(() -> ((ArtDetailFragment) current(activity)).overflowMenu.getMenu().size() > 0);
        activity.findViewById(R.id.overflow_button).performClick();
        // Runs the choose-source item as if it were picked from the overflow popup opened by the
        // click above.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_choose_source, 0);
        waitFor(() -> activity.findViewById(R.id.source_title) != null);
        TextView source = activity.findViewById(R.id.source_title);
        assertEquals("Featured art", source.getText().toString());

        // Clicking the listed source selects it; after Back, the detail shows its artwork and Next
        // becomes visible.
        source.performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> current(activity) instanceof ArtDetailFragment
                && text(activity, R.id.title).equals("The Starry Night"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_button).getVisibility());
    }

    @Test
    public void theViewportFitsTheArtworkAndFollowsAPan() throws Exception {
        // The sticky events are posted before the activity starts, so its subscribers get them as
        // soon as they register.
        EventBus.getDefault().postSticky(new WallpaperSizeChangedEvent(1000, 2000));
        EventBus.getDefault().postSticky(new ArtworkSizeChangedEvent(2000, 1000));
        AutoWallpaperActivity activity = start(true);
        // the artwork is 4 times as wide as the screen: a quarter of it shows, centred
        RectF shared = ArtDetailViewport.instance.primaryViewport;
        // Screen aspect is 1000/2000 = 0.5 and artwork aspect is 2000/1000 = 2, so the viewport
        // spans 0.5 / 2 = 0.25 of the width, from 0.375 to 0.625.
        assertEquals(new RectF(0.375f, 0, 0.625f, 1), shared);
        assertTrue(ArtDetailViewport.instance.fromUser);

        View proxy = activity.findViewById(R.id.pan_scale_proxy);
        proxy.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        // Dragging left by half the proxy's width moves the viewport right by half its own width:
        // 0.375 + 0.125 = 0.5, with the width unchanged at 0.25.
        proxy.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 200 - proxy.getWidth() / 2f, 100, 0));
        assertEquals(0.5f, shared.left, 0.01f);
        assertEquals(0.25f, shared.width(), 0.001f);
        // a next artwork of the screen's shape shows whole, whatever the last one's zoom
        EventBus.getDefault().postSticky(new ArtworkSizeChangedEvent(1000, 2000));
        // The same RectF object is updated in place, so shared reflects the new artwork without
        // being read again.
        assertEquals(new RectF(0, 0, 1, 1), shared);
    }

    void setServerFile(String name) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("featured_art_url", server.url() + "auto/" + name).commit();
    }

    AutoWallpaperActivity start(boolean activated) {
        // commit writes the flag before the activity is built, and setup then runs create through
        // resume.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(AutoWallpaperActivity.PREF_ACTIVATED, activated).commit();
        controller = Robolectric.buildActivity(AutoWallpaperActivity.class).setup();
        return controller.get();
    }

    static Fragment current(AutoWallpaperActivity activity) {
        // Returns whichever fragment is in the activity's content area, ArtDetailFragment or
        // MainFragment.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static String text(AutoWallpaperActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    static <T> T inBackground(Callable<T> work) throws Exception {
        // Each call uses a fresh single-thread executor, and get() blocks until the work is done,
        // rethrowing any failure wrapped in an ExecutionException.
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Runs the main looper (and its clock) until the condition holds, while other threads work. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 300 passes, each sleeping 10 ms of real time and moving the looper clock forward
        // 50 ms: at most about 3 s of real time and 15 s of looper time.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The final check makes a timeout fail the test.
        assertTrue(condition.call());
    }
}
