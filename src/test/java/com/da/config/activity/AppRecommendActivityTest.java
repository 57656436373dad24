/*
 * Opens AppRecommendActivity with a package name and a picture file name, and checks that it shows
 * the picture. Its install button opens the app's page, either as an https page or, when a market
 * handler exists, as a market link to that handler, and it records the package as the last one
 * clicked. The close button finishes the activity. The picture is read on the task thread and
 * shown on the main thread, so the test waits for both before checking it.
 */
package com.da.config.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.welrovan.plauncher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.p.launcher.setting.SettingsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tasks.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class AppRecommendActivityTest {

    @Test
    public void showsThePictureOpensTheStorePageAndCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the ad module stores the picture among the app files under the name it passes as "file"
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "notes.png"))) {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, AppRecommendActivity.class)
                .putExtra("package", "org.example.notes").putExtra("file", "notes.png");
        AppRecommendActivity activity = Robolectric.buildActivity(AppRecommendActivity.class, intent).setup().get();
        // the file is looked up on the task thread, then shown on the main thread
        CountDownLatch done = new CountDownLatch(1);
        // The latch task runs after the activity's lookup task, so awaiting it, up to 5 s, means
        // the file has been read.
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // A width of 3 shows the drawable came from the file written above.
        assertEquals(3, ((BitmapDrawable) activity.picture.getDrawable()).getBitmap().getWidth());

        // without the Play Store the https page opens
        activity.findViewById(R.id.recommend_install).performClick();
        // With no market handler installed, the install button falls back to the https page.
        assertEquals("https://play.google.com/store/apps/details?id=org.example.notes",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The click stores the package as a one-element set under pref_last_click_pkg in
        // mix_ad_pref.
        assertEquals(Collections.singleton("org.example.notes"),
                app.getSharedPreferences("mix_ad_pref", 0).getStringSet("pref_last_click_pkg", null));

        // with it, its market page
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        // Registering a handler for the market scheme makes the next click use the market link
        // instead.
        SettingsActivityTest.addViewHandler(store, "market");
        activity.findViewById(R.id.recommend_install).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=org.example.notes", started.getDataString());
        // The market intent names the handler's component explicitly, not just the link.
        assertEquals(store, started.getComponent());

        activity.findViewById(R.id.recommend_close).performClick();
        // The close button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
