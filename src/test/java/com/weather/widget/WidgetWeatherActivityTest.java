/*
 * Robolectric tests of the weather screen and of the launcher's weather and clock widgets, run
 * against a SampleServer that is started for each test and stopped after it. setUp points the
 * weather_server_url preference at the server and empties the activity's static location cache.
 * Each test then sets weather_city_key before the screen or widget is created. Answers arrive on
 * other threads, so every check goes through waitFor, which alternates sleeping with idling the
 * main looper. find and placeWidget are shared with other test classes to place a launcher widget
 * and locate its view.
 */
package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.p.launcher.CustomWidgetTest;
import com.p.launcher.Launcher;
import com.welrovan.plauncher.R;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import sampleserver.SampleServer;

/** The weather screen and widgets against the sample weather server. */
@RunWith(RobolectricTestRunner.class)
public class WidgetWeatherActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
    private SampleServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = SampleServer.start(SampleServer.defaultRoot(), 0);
        Context context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored URL keeps a %s placeholder; commit writes synchronously, so the setting is in
        // place before any screen reads it.
        prefs.edit().putString("weather_server_url", server.url() + "weather/%s.json").commit();
        // The static cache would otherwise carry locations from earlier tests into this one.
        WidgetWeatherActivity.cachedLocations.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The answers come on threads of their own; the handler and view posts run on the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 passes, each a 50 ms sleep (about five seconds in all) followed by running
        // whatever the main looper has queued.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The assert after the loop fails the test when time runs out, instead of returning
        // silently.
        assertTrue(done.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private WidgetWeatherActivity open(String cityKey) throws InterruptedException {
        prefs.edit().putString("weather_city_key", cityKey).commit();
        // setupActivity runs create, start and resume, so the first fetch is under way; the wait
        // returns once the progress view is no longer visible.
        WidgetWeatherActivity activity = Robolectric.setupActivity(WidgetWeatherActivity.class);
        waitFor(() -> activity.progressView.getVisibility() != View.VISIBLE);
        return activity;
    }

    @Test
    public void showsTheCityWeatherInTheChosenUnitAndRefreshes() throws Exception {
        WidgetWeatherActivity activity = open("london");
        View weather = activity.weatherView;
        assertEquals(View.VISIBLE, activity.weatherLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.errorView.getVisibility());
        assertEquals("London", text(weather, R.id.weather_city));
        assertEquals("15°C", text(weather, R.id.weather_temp));
        assertEquals("Light rain", text(weather, R.id.weather_condition));
        assertEquals("High 17°C · Low 10°C", text(weather, R.id.weather_range));
        assertEquals("Humidity 82% · Wind 17 km/h", text(weather, R.id.weather_details));

        // The unit button switches to Fahrenheit, redraws the temperature, and stores "f" under
        // weather_unit.
        activity.unitView.performClick();
        assertEquals("58°F", text(weather, R.id.weather_temp));
        assertEquals("f", prefs.getString("weather_unit", null));

        // The refresh button keeps the weather on show while its icon spins, until the answer comes.
        activity.refreshIcon.performClick();
        assertEquals(View.VISIBLE, activity.weatherLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.progressView.getVisibility());
        // isManualRefresh stays true while the request is out and turns false once it is answered,
        // which is what the wait below keys on.
        assertTrue(activity.isManualRefresh);
        waitFor(() -> !activity.isManualRefresh);
        // Once the answer lands, the spin animation is cleared and the unit chosen earlier still
        // applies.
        assertNull(activity.refreshIcon.getAnimation());
        assertEquals("58°F", text(weather, R.id.weather_temp));
    }

    @Test
    public void anUnknownCityGetsTheErrorViewWhichAsksAgain() throws Exception {
        WidgetWeatherActivity activity = open("atlantis");
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals(View.INVISIBLE, activity.weatherLayout.getVisibility());

        // Clicking the error view retries: the progress view shows and the error view hides at
        // once, and the unknown city then fails again, which brings the error view back.
        activity.errorView.performClick();
        assertEquals(View.VISIBLE, activity.progressView.getVisibility());
        assertEquals(View.INVISIBLE, activity.errorView.getVisibility());
        waitFor(() -> activity.errorView.getVisibility() == View.VISIBLE);
    }

    /** Places the launcher's own widget with that label from its widget list; returns the view of that class in it. */
    static <T extends View> T placeWidget(String label, Class<T> type) {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Each call builds a new Launcher; 1 is passed to addWidget as it stands.
        CustomWidgetTest.addWidget(launcher, label, 1);
        return find(launcher.getWorkspace(), type);
    }

    /** The first view of that class in the tree under view. */
    public static <T extends View> T find(View view, Class<T> type) {
        // A pre-order depth-first search: the view itself is checked before its children, the
        // first match in child order wins, and null comes back if nothing matches.
        if (type.isInstance(view)) return type.cast(view);
        // The instanceof check sits in the loop condition, so leaf views skip the loop and return
        // null without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theWidgetShowsTheWeatherAndOpensTheScreen() throws Exception {
        prefs.edit().putString("weather_city_key", "tokyo").commit();
        GalaxyWeatherWidget widget = placeWidget("Walking weather", GalaxyWeatherWidget.class);
        // The widget's city text starts empty and fills once the answer arrives, which is what the
        // wait keys on.
        waitFor(() -> text(widget, R.id.weather_city).length() > 0);
        assertEquals("Tokyo", text(widget, R.id.weather_city));
        assertEquals("22°C", text(widget, R.id.weather_temp));
        // in the widget's one row
        View temp = widget.findViewById(R.id.weather_temp);
        // A positive height with a bottom inside the widget shows the temperature was laid out
        // within the widget's bounds.
        assertTrue(temp.getHeight() > 0 && temp.getBottom() <= widget.getHeight());

        widget.performClick();
        // The widget's context is the Launcher that placed it, and that activity's shadow records
        // the started weather screen.
        assertEquals(WidgetWeatherActivity.class.getName(), shadowOf((Activity) widget.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theParallaxWidgetsClockBlinksTheWeatherIconForThreeSeconds() throws Exception {
        prefs.edit().putString("weather_city_key", "sydney").commit();
        LiuDigtalClock7 clock = placeWidget(RuntimeEnvironment.getApplication().getString(R.string.wallpaper_parallax), LiuDigtalClock7.class);
        // The weather icon becomes an AnimationDrawable once the weather is shown, and the wait
        // keys on that.
        waitFor(() -> clock.weatherIconIv.getDrawable() instanceof AnimationDrawable);
        AnimationDrawable blink = (AnimationDrawable) clock.weatherIconIv.getDrawable();
        assertEquals("26°C", text(clock, R.id.weather_temp));
        assertTrue(blink.isRunning());
        // Moving the looper clock forward three seconds lets the blink stop, and the frame left
        // showing must not be a ColorDrawable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(blink.isRunning());
        assertFalse(blink.getCurrent() instanceof android.graphics.drawable.ColorDrawable);
    }

    /** A pink wallpaper (Robolectric's own WallpaperManager shadow gives no wallpaper drawable). */
    @Implements(WallpaperManager.class)
    public static class PinkWallpaper {
        @Implementation
        protected Drawable getDrawable() {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            // 0xFFFF8A80 has red 0xFF and green 0x8A, which the red and green bounds below check
            // the derived colour against.
            bitmap.eraseColor(0xFFFF8A80);
            return new BitmapDrawable(null, bitmap);
        }
    }

    @Test
    @Config(shadows = PinkWallpaper.class)
    public void theClockTakesItsColourFromTheWallpaper() throws Exception {
        LiuDigtalClock clock = placeWidget(RuntimeEnvironment.getApplication().getString(R.string.wallpaper_parallax), LiuDigtalClock.class);
        // The palette's light vibrant colour is near the wallpaper's pink.
        waitFor(() -> clock.timeView.getCurrentTextColor() != Color.WHITE);
        int color = clock.timeView.getCurrentTextColor();
        assertTrue(Color.red(color) > 0xE0 && Color.green(color) < 0xA0);
        // The date must take the same colour as the time.
        assertEquals(color, clock.dateView.getCurrentTextColor());
    }
}
