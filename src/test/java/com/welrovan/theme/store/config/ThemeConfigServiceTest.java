/*
 * Robolectric tests that run ThemeConfigService against a local SampleServer shared by the whole
 * class, started before the first test and stopped after the last. Each test writes the config
 * URLs into the default shared preferences before building the service. It then checks what a
 * refresh leaves behind: the saved version, the parsed themes, the cached file and the broadcast,
 * or, when the URL answers nothing, the static config as it was.
 */
package com.welrovan.theme.store.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import sampleserver.SampleServer;
import util.AppUtils;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeConfigServiceTest {
    static SampleServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 is passed to SampleServer.start; the tests never name a port and build every URL
        // from server.url().
        server = SampleServer.start(SampleServer.defaultRoot(), 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void configsFromTheServerAreKeptWithTheirVersion() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Both URLs are committed before the service is built below, with commit rather than apply
        // so they are written at once.
        prefs.edit().putString("theme_config_url", server.url() + "store/theme_config.json")
                .putString("wallpaper_config_url", server.url() + "store/wallpaper_config.json").commit();
        ThemeConfigService service = Robolectric.buildService(ThemeConfigService.class).create().get();
        service.refreshThemeConfig(0);
        // The server's theme config carries version 2, which the refresh must store under
        // extra_theme_version.
        assertEquals(2, prefs.getInt("extra_theme_version", 0));
        assertEquals(4, ThemeConfigService.parseThemes(ThemeConfigService.awaitThemeConfig()).size());
        // Download URLs come back under the test server's address, so the first theme's zip is
        // expected at server.url() plus store/themes/Ocean.zip.
        assertEquals(server.url() + "store/themes/Ocean.zip", ThemeConfigService.parseThemes(ThemeConfigService.getThemeConfig()).get(0).downloadUrl);
        assertTrue(ThemeConfigService.parseThemes(ThemeConfigService.getThemeConfig()).get(1).isPrime);
        assertTrue(new File(context.getFilesDir(), "theme_config.json").isFile());
        service.refreshWallpaperConfig();
        assertTrue(AppUtils.loadWallpaperJson().contains(server.url() + "store/wallpapers/lake.png"));
        // Only the second recorded broadcast is checked; it must carry WALLPAPER_ONLINE_ACTION.
        assertEquals(ThemeConfigService.WALLPAPER_ONLINE_ACTION, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(1).getAction());
    }

    @Test
    public void anUnreachableConfigKeepsTheCachedOne() {
        Context context = RuntimeEnvironment.getApplication();
        // The static config is seeded with a version 1 document with no themes; a refresh from a
        // missing file must leave exactly this string in place.
        ThemeConfigService.themeConfig = "{\"version\":1,\"themes\":[]}";
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("theme_config_url", server.url() + "store/missing.json").commit();
        Robolectric.buildService(ThemeConfigService.class).create().get().refreshThemeConfig(1);
        assertEquals("{\"version\":1,\"themes\":[]}", ThemeConfigService.awaitThemeConfig());
    }
}
