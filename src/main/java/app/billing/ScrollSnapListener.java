/*
 * Each time the carousel settles, asks the PagerSnapHelper which child it snaps to and marks only
 * that child selected, so a page's selected state can style the centred one.
 */
package app.billing;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * When the carousel comes to rest, the page it snapped to is shown selected and the others not.
 */
public final class ScrollSnapListener extends RecyclerView.OnScrollListener {
    public final PagerSnapHelper helper;
    public final LinearLayoutManager manager;

    public ScrollSnapListener(PagerSnapHelper helper, Activity activity, LinearLayoutManager manager) {
        this.helper = helper;
        this.manager = manager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // With no children, findSnapView gives null; then no child matches and every child is
        // deselected.
        View snapped = helper.findSnapView(manager);
        // Only attached children are visited; a page scrolled off screen keeps the selected state
        // it had.
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            child.setSelected(child == snapped);
        }
    }
}
