package com.welrovan.auto.wallpaper;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Hosts the auto wallpaper screens: the intro until the feature is activated, then the artwork
 * detail, with the source chooser (MainFragment) shown over it on demand.
 */
public class AutoWallpaperActivity extends AppCompatActivity {
    public static final String PREF_ACTIVATED = "auto_wallpaper_activated";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragments itself, and replacing
        // here again would put a fresh screen in their place.
        if (savedInstanceState == null) {
            // This is read once, at creation; activating later swaps the fragment in
            // ClickActionListener.
            boolean activated = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_ACTIVATED, false);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, activated ? new ArtDetailFragment() : new IntroFragment())
                    .commit();
        }
    }

    /** Shows the source chooser over the current screen; back returns to that screen. */
    public static void showChooseSource(FragmentManager fragmentManager) {
        // The chooser replaces the current fragment, and the back stack entry restores that
        // fragment on back.
        fragmentManager.beginTransaction()
                .replace(android.R.id.content, new MainFragment())
                .addToBackStack(null)
                .commit();
    }
}
