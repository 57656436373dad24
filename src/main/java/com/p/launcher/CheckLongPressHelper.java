package com.p.launcher;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a long press on a view whose children take the touches (an app widget): the press is
 * checked once the long-press timeout has passed (DeferredRunnable kind 1).
 */
public class CheckLongPressHelper {
    public final View mView;
    public final View.OnLongClickListener mListener;
    public boolean mHasPerformedLongPress;
    /**
     * The same runnable is used every time so removeCallbacks can find it.
     */
    private final Runnable mPendingCheckForLongPress = new DeferredRunnable(this, 1);

    public CheckLongPressHelper(View view, View.OnLongClickListener listener) {
        mView = view;
        mListener = listener;
    }

    public void postCheckForLongPress() {
        // The flag is reset on every post, so an earlier long press does not block the next check.
        mHasPerformedLongPress = false;
        // Posting again without a cancel queues one more check.
        mView.postDelayed(mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        mHasPerformedLongPress = false;
        mView.removeCallbacks(mPendingCheckForLongPress);
    }
}
