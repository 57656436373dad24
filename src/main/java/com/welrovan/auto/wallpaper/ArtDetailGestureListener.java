/*
 * Toggles the window between immersive full screen and normal on each tap of the artwork. The
 * low-profile flag serves as the marker of the hidden state, and a listener on the window reacts
 * to the change and hides or shows the chrome.
 */
package com.welrovan.auto.wallpaper;

import android.view.View;

import com.welrovan.auto.wallpaper.util.PanScaleProxyView;

/**
 * A tap on the artwork hides the system bars and, through SystemUiListener, the chrome; the next
 * tap shows them again.
 */
public class ArtDetailGestureListener implements PanScaleProxyView.OnOtherGestureListener {
    public final ArtDetailFragment fragment;

    public ArtDetailGestureListener(ArtDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleTapUp() {
        View decorView = fragment.getActivity().getWindow().getDecorView();
        // These layout flags are set in both states, so the content keeps its full-screen layout
        // and does not shift when the bars come and go.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Low profile not set means the bars are showing, so this tap hides them. Otherwise the
        // flags stay at the layout flags alone and the bars come back.
        if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
            // With IMMERSIVE, only an edge swipe brings the bars back, not another touch.
            flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
