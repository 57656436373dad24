/*
 * Shows the fragment's overflow popup menu on click.
 */
package com.welrovan.auto.wallpaper;

import android.view.View;

/**
 * Opens ArtDetailFragment's overflow menu.
 */
public class OverflowClickListener implements View.OnClickListener {
    public final ArtDetailFragment fragment;
    public final int kind;

    public OverflowClickListener(ArtDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The menu must already be built in the fragment when this is clicked.
        fragment.overflowMenu.show();
    }
}
