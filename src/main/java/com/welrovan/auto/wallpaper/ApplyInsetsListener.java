package com.welrovan.auto.wallpaper;

import android.graphics.RectF;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.welrovan.auto.wallpaper.util.PanScaleProxyView;

/**
 * With an ArtDetailFragment: shares the viewport that the user panned or zoomed to. With a view
 * (MainFragment's container): keeps that view's content clear of the system bars.
 */
public class ApplyInsetsListener implements PanScaleProxyView.OnViewportChangedListener, OnApplyWindowInsetsListener {
    public ArtDetailFragment fragment;
    public View container;

    public ApplyInsetsListener(ArtDetailFragment fragment) {
        this.fragment = fragment;
    }

    public ApplyInsetsListener(View container) {
        this.container = container;
    }

    /**
     * This is used only in the fragment form; in the view form fragment is null.
     */
    @Override
    public void onViewportChanged() {
        // A viewport that came in as an event is not sent back out
        if (!fragment.updatingViewport) {
            RectF viewport = fragment.panScaleProxy.currentViewport;
            ArtDetailViewport.instance.setViewport(fragment.viewportSlot,
                    viewport.left, viewport.top, viewport.right, viewport.bottom, true);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The insets replace any padding the container had from its layout.
        container.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // The insets are returned as they came, not consumed.
        return insets;
    }
}
