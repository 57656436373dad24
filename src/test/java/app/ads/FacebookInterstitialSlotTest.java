/*
 * Drives one Facebook interstitial slot through a failed load, the request interval, a fill, a
 * show and its replacement. The slot comes from AdStats.applyConfig, and AdPreloader.preload asks
 * every slot to load. Each load result is applied on the main looper, so each preload is followed
 * by idle. InterstitialAd.failure makes loads fail while it is set, and tearDown clears it so
 * later tests load normally.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.p.ad.billing.UpgradePrimeDialogActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import preload.AdPreloader;
import tasks.TaskExecutor;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class FacebookInterstitialSlotTest {

    @After
    public void tearDown() {
        InterstitialAd.failure = null;
    }

    @Test
    public void requestsWaitTheIntervalInSecondsAndAClosedAdIsReplaced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdStats manager = AdStats.getInstance(app);
        AdStats.application = app;
        // the manager's own start-up fetch has finished
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        done.await();
        // The Facebook app is made to look installed, and the slot's static install state is reset
        // to -1 after that, before any request.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        FacebookInterstitialSlot.facebookInstalledState = -1;
        // a configuration for this app with one Facebook interstitial, 30 s between requests
        app.getSharedPreferences("damixgg_pref", 0).edit().putString("ad_config", "{}")
                .putString("pkg_name", app.getPackageName()).putInt("interval", 30).commit();
        manager.applyConfig(new JSONObject("{\"placements\":[{\"source\":\"fb\",\"id\":\"fb-unit\"}]}"));
        // The configuration has one placement with source "fb", so slot 0 is the Facebook slot.
        FacebookInterstitialSlot slot = (FacebookInterstitialSlot) manager.slots.get(0);

        // Error 1001 makes the next load fail, which leaves the slot in "fail".
        InterstitialAd.failure = new AdError(1001, "No fill");
        AdPreloader.preload(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fail", slot.state);
        InterstitialAd.failure = null;
        // 29 s after the failed request it is not asked again, 31 s after it is
        slot.lastRequestTime = System.currentTimeMillis() - 29_000L;
        AdPreloader.preload(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fail", slot.state);
        slot.lastRequestTime = System.currentTimeMillis() - 31_000L;
        AdPreloader.preload(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("suc", slot.state);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getReadyAd hands back the filled slot, and showing it adds one to the daily_show_ad
        // count.
        manager.showAd(manager.getReadyAd(activity), activity, (ViewGroup) activity.getWindow().getDecorView());
        assertEquals(1, AdStats.getCount(app, "daily_show_ad"));
        // closing the ad offers prime, and a new ad is requested 2 s later
        assertEquals(UpgradePrimeDialogActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("none", slot.state);
        // The first idle runs the re-request delayed by 2 s; the second runs the load it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("suc", slot.state);
        // The replacement fill makes the same slot the ready ad again.
        assertSame(slot, manager.getReadyAd(activity));
    }
}
