package com.welrovan.auto.wallpaper;

import android.view.View;

/**
 * Shows ArtDetailFragment's chrome with the system bars, and hides it (sliding it down by the given
 * pixels) when they go low profile.
 */
public class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final ArtDetailFragment fragment;
    public final float pixels;

    public SystemUiListener(ArtDetailFragment fragment, float pixels) {
        this.fragment = fragment;
        this.pixels = pixels;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        boolean visible = (visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0;
        View chrome = fragment.chromeContainer;
        // The chrome is made visible first, since a hidden chrome ends GONE and would never show
        // its fade-in.
        chrome.setVisibility(View.VISIBLE);
        chrome.animate()
                .alpha(visible ? 1f : 0f)
                .translationY(visible ? 0 : pixels)
                .setDuration(200)
                .withEndAction(visible ? null : () -> chrome.setVisibility(View.GONE));
    }
}
