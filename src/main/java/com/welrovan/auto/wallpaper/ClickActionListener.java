/*
 * Handles two buttons with one class, chosen by kind. Kind 0 asks the built-in source for the next
 * artwork. Any other kind stores the activated flag and moves the activity from the intro to the
 * artwork detail, with the source chooser on top.
 */
package com.welrovan.auto.wallpaper;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.welrovan.auto.wallpaper.sources.FeaturedArtSource;

/**
 * kind 0: ArtDetailFragment's next button; kind 1: IntroFragment's activate button.
 */
public class ClickActionListener implements View.OnClickListener {
    /**
     * Read only in the default branch, where it must be an IntroFragment or the cast fails.
     */
    public final Object owner;
    public final int kind;

    public ClickActionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                FeaturedArtSource.sendAction(v.getContext(), FeaturedArtSource.COMMAND_ID_NEXT_ARTWORK);
                break;
            // Every kind other than 0 lands here, not only 1.
            default:
                // Activated from now on: the artwork detail, with the source chooser over it
                PreferenceManager.getDefaultSharedPreferences(v.getContext()).edit()
                        .putBoolean(AutoWallpaperActivity.PREF_ACTIVATED, true).apply();
                FragmentManager fragmentManager = ((IntroFragment) owner).getParentFragmentManager();
                // Replaced without the back stack, so the intro cannot be reached again by going
                // back.
                fragmentManager.beginTransaction().replace(android.R.id.content, new ArtDetailFragment()).commit();
                // Committed after the detail, so back from the chooser leaves the artwork detail
                // showing.
                AutoWallpaperActivity.showChooseSource(fragmentManager);
                break;
        }
    }
}
