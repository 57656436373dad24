/*
 * Lets the user retry after a failed load by sending the next-artwork command again.
 */
package com.welrovan.auto.wallpaper;

import android.view.View;

import com.welrovan.auto.wallpaper.sources.FeaturedArtSource;

/**
 * ArtDetailFragment's error panel: asks the source for an artwork again.
 */
public class RetryClickListener implements View.OnClickListener {
    public final ArtDetailFragment fragment;

    public RetryClickListener(ArtDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Posts a fresh loading state, and then a loaded or failed state, as sticky events.
        FeaturedArtSource.sendAction(fragment.getContext(), FeaturedArtSource.COMMAND_ID_NEXT_ARTWORK);
    }
}
