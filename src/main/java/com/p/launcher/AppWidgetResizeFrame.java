/*
 * The frame lives in the DragLayer and is positioned by the margins and size of its
 * FrameLayout.LayoutParams, placed over the widget's rectangle. A touch that starts within
 * mTouchTargetWidth of an edge chooses which edges follow the finger, and each move stretches the
 * frame in pixels. On up or cancel, commitResize rounds the whole drag to cells and frees the
 * widget's own cells. If the new region is free and large enough, it writes the cell position and
 * spans into both the item and the layout params and stores them through the model. The frame then
 * snaps back onto the widget with animation.
 */
package com.p.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.p.launcher.dragndrop.DragLayer;
import com.welrovan.plauncher.R;

/**
 * The frame around a widget that was just moved: dragging one of its edges resizes the widget by
 * whole cells, where the cells are free; then the frame snaps to the widget's new bounds.
 */
public class AppWidgetResizeFrame extends FrameLayout {
    private final Launcher mLauncher;
    private final View mWidgetView;
    private final CellLayout mCellLayout;
    private final DragLayer mDragLayer;
    private final int mTouchTargetWidth;
    private boolean mLeft, mRight, mTop, mBottom;
    private float mDownX, mDownY;
    private final Rect mStart = new Rect();

    public AppWidgetResizeFrame(Launcher launcher, View widgetView) {
        super(launcher);
        mLauncher = launcher;
        mWidgetView = widgetView;
        // The widget's parent must be a CellLayout, since its cell sizes turn drag distances into
        // cells.
        mCellLayout = (CellLayout) widgetView.getParent();
        mDragLayer = launcher.getDragLayer();
        mTouchTargetWidth = getResources().getDimensionPixelSize(R.dimen.resize_frame_touch_target);
        setBackgroundResource(R.drawable.widget_resize_frame);
        // The frame starts with zero size; snapToWidget below gives it its real place.
        LayoutParams lp = new LayoutParams(0, 0, Gravity.TOP | Gravity.START);
        mDragLayer.addView(this, lp);
        // Because the duration is 0, the frame jumps straight onto the widget.
        snapToWidget(false);
    }

    private Rect getWidgetRect() {
        float[] xy = {0, 0};
        mDragLayer.mapCoordInDescendantToSelf(mWidgetView, xy);
        // The widget's origin is mapped into DragLayer coordinates, which are the same ones the
        // frame's margins use.
        Rect rect = new Rect((int) xy[0], (int) xy[1], (int) xy[0] + mWidgetView.getWidth(), (int) xy[1] + mWidgetView.getHeight());
        // A negative inset grows the rectangle by half a touch target on each side, so the handles
        // sit across the widget's edge; for example, a 48 px target adds 24 px all round.
        rect.inset(-mTouchTargetWidth / 2, -mTouchTargetWidth / 2);
        return rect;
    }

    /** Moves the frame onto the widget's bounds, animated or at once. */
    public void snapToWidget(boolean animate) {
        LayoutParams lp = (LayoutParams) getLayoutParams();
        // The frame's current place is the starting point of the snap.
        Rect from = new Rect(lp.leftMargin, lp.topMargin, lp.leftMargin + lp.width, lp.topMargin + lp.height);
        Rect to = getWidgetRect();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(animate ? 150 : 0);
        animator.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            lp.leftMargin = (int) (from.left + (to.left - from.left) * f);
            lp.topMargin = (int) (from.top + (to.top - from.top) * f);
            lp.width = (int) (from.width() + (to.width() - from.width()) * f);
            lp.height = (int) (from.height() + (to.height() - from.height()) * f);
        });
        // This listener is added after the one above, so on each frame it runs on the margins that
        // were just written.
        animator.addUpdateListener(new ViewUpdateListener(this, 1));
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LayoutParams lp = (LayoutParams) getLayoutParams();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The edge flags are set on their own, so a touch in a corner sets two of them and
                // drags both edges.
                mLeft = ev.getX() < mTouchTargetWidth;
                mRight = ev.getX() > getWidth() - mTouchTargetWidth;
                mTop = ev.getY() < mTouchTargetWidth;
                mBottom = ev.getY() > getHeight() - mTouchTargetWidth;
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                // The starting rectangle is remembered, and each move is measured from it, not
                // from the previous move.
                mStart.set(lp.leftMargin, lp.topMargin, lp.leftMargin + lp.width, lp.topMargin + lp.height);
                // When the touch is near no edge this returns false, so this view does not receive
                // the rest of that gesture.
                return mLeft || mRight || mTop || mBottom;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the frame itself moves under the finger;
                // view-relative coordinates would shift with it.
                int dx = (int) (ev.getRawX() - mDownX);
                int dy = (int) (ev.getRawY() - mDownY);
                Rect r = new Rect(mStart);
                r.left += mLeft ? dx : 0;
                r.right += mRight ? dx : 0;
                r.top += mTop ? dy : 0;
                r.bottom += mBottom ? dy : 0;
                lp.leftMargin = r.left;
                lp.topMargin = r.top;
                // The frame never gets smaller than two touch targets, so both opposite handles
                // stay within reach, even if an edge is dragged past the other one.
                lp.width = Math.max(mTouchTargetWidth * 2, r.width());
                lp.height = Math.max(mTouchTargetWidth * 2, r.height());
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drag is committed from its total distance since ACTION_DOWN.
                commitResize((int) (ev.getRawX() - mDownX), (int) (ev.getRawY() - mDownY));
                break;
        }
        return true;
    }

    /**
     * Turns the dragged distance into whole cells and resizes the widget if those cells are free and,
     * for a launcher's own widget, it keeps at least its minimum size.
     */
    private void commitResize(int dx, int dy) {
        ItemInfo info = (ItemInfo) mWidgetView.getTag();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidgetView.getLayoutParams();
        // The drag is rounded to the nearest whole cell; for example, dx 130 with cellWidth 100
        // gives 1, and dx 40 gives 0. Math.max(1, ...) prevents division by zero before the layout
        // has been measured.
        int cellsX = Math.round(dx / (float) Math.max(1, mCellLayout.cellWidth));
        int cellsY = Math.round(dy / (float) Math.max(1, mCellLayout.cellHeight));
        // Only a left or top edge moves the origin; a right or bottom edge changes only the span.
        int cellX = lp.cellX + (mLeft ? cellsX : 0);
        int cellY = lp.cellY + (mTop ? cellsY : 0);
        // Dragging the left edge leftward grows the span. For example, span 2 at cellX 3 with
        // cellsX -1 gives span 3 at cellX 2. If both left and right are set, left wins, and the
        // span never drops below 1.
        int spanX = Math.max(1, lp.cellHSpan + (mLeft ? -cellsX : mRight ? cellsX : 0));
        int spanY = Math.max(1, lp.cellVSpan + (mTop ? -cellsY : mBottom ? cellsY : 0));
        // The tag must be a LauncherAppWidgetInfo. When no custom widget matches the provider, no
        // minimum span is checked.
        CustomAppWidget custom = Launcher.getCustomWidget(((LauncherAppWidgetInfo) info).providerName);
        // The widget's own cells are freed first, so the widget does not block its own new region.
        mCellLayout.markCells(lp, false);
        if ((custom == null || spanX >= custom.getMinSpanX() && spanY >= custom.getMinSpanY())
                && mCellLayout.isRegionVacant(cellX, cellY, spanX, spanY)) {
            info.cellX = lp.cellX = cellX;
            info.cellY = lp.cellY = cellY;
            info.spanX = lp.cellHSpan = spanX;
            info.spanY = lp.cellVSpan = spanY;
            mLauncher.getModel().updateItem(info);
            mWidgetView.requestLayout();
        }
        // This marks the cells in lp again: the new cells if the resize was accepted, otherwise
        // the old ones.
        mCellLayout.markCells(lp, true);
        // The snap is posted so that it reads the widget's bounds after the requested layout pass.
        mWidgetView.post(() -> snapToWidget(true));
    }
}
