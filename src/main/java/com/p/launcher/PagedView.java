/*
 * Lays each child one view-width right of the previous one, each the size of the view, and shows a
 * page by scrolling horizontally. Touches moving past the touch slop are intercepted and drag the
 * scroll position. On release, the nearest page is chosen, or the next or previous one after a
 * fast fling. snapToPage then animates there with the Scroller, which computeScroll advances frame
 * by frame. Subclasses hear of every page change through onPageChanged.
 */
package com.p.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/** Pages side by side, each as large as the view; a swipe moves to the next or previous one. */
public class PagedView extends ViewGroup {
    public PageIndicator mPageIndicator;
    protected int mCurrentPage;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mLastX;
    private boolean mIsBeingDragged;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Four times the platform's minimum fling velocity, so only a decided flick skips a page
        // and slower releases snap to the nearest one.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void snapToPage(int page) {
        // Clamped to the existing pages. With no children the result is 0.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        // Stops any running scroll so the new one starts from where the view is now.
        mScroller.forceFinished(true);
        // before the first layout there is no width to scroll by: that layout scrolls to the page
        if (getWidth() > 0) {
            int dx = mCurrentPage * getWidth() - getScrollX();
            // Duration grows with distance: 150 ms plus a third of the pixels, at most 500 ms. A
            // 720-px move takes 150 + 240 = 390 ms.
            mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(500, 150 + Math.abs(dx) / 3));
        }
        invalidate();
        onPageChanged();
    }

    /** Tells the page indicator of the current page and the number of pages. */
    protected void onPageChanged() {
        if (mPageIndicator != null) {
            mPageIndicator.setActiveMarker(mCurrentPage, getChildCount());
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // Requests another frame until the Scroller reports it has finished.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // The view jumps to the current page only when no scroll is animating, so a layout during
        // a snap does not cut it short. The first layout also places the page chosen before it.
        if (mScroller.isFinished()) {
            scrollTo(mCurrentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // A down while a snap is still moving is intercepted at once, so the user can
                // catch the pages mid-scroll.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal travel past the slop takes the gesture from the children. mLastX is
                // reset so dragging starts from here, not from the down point.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    // Scrolls by the finger's travel since the last event, with the sign reversed:
                    // a finger moving left scrolls right.
                    scrollBy((int) (mLastX - ev.getX()), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                // Nearest page from the scroll offset: at width 720 and scrollX 400, round(0.56)
                // gives 1. Math.max avoids dividing by zero before layout.
                int page = Math.round(getScrollX() / (float) Math.max(1, getWidth()));
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // A fast fling moves one page from the current one whatever the offset.
                    // Negative velocity, a finger moving left, goes forward. snapToPage clamps the
                    // result.
                    page = velocity < 0 ? mCurrentPage + 1 : mCurrentPage - 1;
                }
                mIsBeingDragged = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                snapToPage(page);
                break;
        }
        // Always consumes, so once a gesture reaches this method the rest of it stays here.
        return true;
    }
}
