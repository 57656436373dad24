/*
 * Checks that AdConfigRefreshTask fetches the ad configuration from a local SampleServer and
 * stores it in damixgg_pref. It checks that it fetches again only once 12 hours have passed since
 * the last request, and that it sends nothing when no address is set. setUp points the address at
 * nothing, initialises the AdStats manager and waits for its start-up fetch. Each test then sets
 * the real address through setUrl before it runs the task.
 */
package androidx.profileinstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import adconfig.RequestHelper;
import app.ads.AdStats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sampleserver.SampleServer;
import tasks.TaskExecutor;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AdConfigRefreshTest {
    private Application app;
    private SampleServer server;
    private SharedPreferences adPrefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server take any free port; url() gives the address it actually got.
        server = SampleServer.start(SampleServer.defaultRoot(), 0);
        adPrefs = app.getSharedPreferences("damixgg_pref", 0);
        // whatever may answer at the default address, the manager's start-up fetch goes nowhere
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ad_config_url", "").commit();
        AdStats.getInstance(app);
        AdStats.application = app;
        // the manager's own start-up fetch (to the default address) has finished
        CountDownLatch done = new CountDownLatch(1);
        // The latch is counted down by a task queued after the start-up fetch, so setUp goes on
        // only once the task queue has reached it.
        TaskExecutor.execute(done::countDown);
        done.await();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void setUrl(String url) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ad_config_url", url).commit();
        // init has to follow the commit so RequestHelper picks up the new address.
        RequestHelper.init(app);
    }

    @Test
    public void configIsFetchedAtMostEvery12Hours() {
        setUrl(server.url() + "adsbilling/adconfig.json");
        AdStats manager = AdStats.getInstance(app);
        manager.slots.clear();
        new AdConfigRefreshTask(app, 1).run();
        // Runs anything the task posted to the main thread, such as the new slots, before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.welrovan.plauncher", adPrefs.getString("pkg_name", ""));
        assertEquals(30, RequestHelper.getInterval(app));
        // the first configuration gives the manager its slots, the preferred source first
        assertEquals(3, manager.slots.size());
        assertEquals("admob", manager.slots.get(0).source);

        // The changed value stays after the next run because the last request was just now, so no
        // fetch happens.
        adPrefs.edit().putString("pkg_name", "changed").commit();
        new AdConfigRefreshTask(app, 1).run();
        assertEquals("changed", adPrefs.getString("pkg_name", ""));

        // 43,200,001 ms is 12 hours (43,200,000) plus 1 ms, so the next run fetches again and
        // restores pkg_name.
        adPrefs.edit().putLong("last_req_times", System.currentTimeMillis() - 43_200_001L).commit();
        new AdConfigRefreshTask(app, 1).run();
        assertEquals("com.welrovan.plauncher", adPrefs.getString("pkg_name", ""));
    }

    @Test
    public void nothingIsSentWithoutAnAddress() {
        setUrl("");
        new AdConfigRefreshTask(app, 1).run();
        // No request time is recorded either, so an empty address does not start the 12-hour wait.
        assertFalse(adPrefs.contains("ad_config"));
        assertFalse(adPrefs.contains("last_req_times"));
    }
}
