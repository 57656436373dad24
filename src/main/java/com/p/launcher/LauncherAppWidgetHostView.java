/*
 * Looks at each touch before the widget's children see it. A down starts the helper's long-press
 * check, and an up or cancel stops it.
 */
package com.p.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

/** A widget on the workspace: a long press on it is taken from the widget's own views. */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private final CheckLongPressHelper mLongPressHelper = new CheckLongPressHelper(this, null);

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLongPressHelper.postCheckForLongPress();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLongPressHelper.cancelLongPress();
                break;
        }
        // The gesture is intercepted only once the helper's mHasPerformedLongPress is set. Until
        // then every event keeps going to the widget's own views.
        return mLongPressHelper.mHasPerformedLongPress;
    }
}
