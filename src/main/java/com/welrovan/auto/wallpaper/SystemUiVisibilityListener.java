package com.welrovan.auto.wallpaper;

import android.view.View;

/**
 * MainFragment's root: the source chooser has no chrome that follows the system bars (its insets
 * come through ApplyInsetsListener), so a change of their visibility is taken here and ends here.
 */
public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    /**
     * Nothing changes here, so MainFragment stays as it is when the bars come and go.
     */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
    }
}
