/*
 * Starts the given intent from the fragment when the view is clicked, opening the artwork's
 * details.
 */
package com.welrovan.auto.wallpaper;

import android.content.Intent;
import android.view.View;

/**
 * Opens the current artwork's details.
 */
public class IntentClickListener implements View.OnClickListener {
    public final ArtDetailFragment fragment;
    public final Intent intent;

    public IntentClickListener(ArtDetailFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        // Started through the fragment, so the fragment must be attached when the click comes.
        fragment.startActivity(intent);
    }
}
