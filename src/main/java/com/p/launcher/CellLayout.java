/*
 * An occupied[countX][countY] grid is kept in step with the children's LayoutParams:
 * addViewToCellLayout marks a child's cells, removeView frees them, and markCells lets a drag or
 * resize free and take them back. onMeasure derives the cell size from the measured size less
 * padding. Layout, pointToCell and cellToRect all depend on that size, so before the first measure
 * they collapse to the padding origin. Folder preview backgrounds are drawn under the children and
 * an animated drop outline over them. The children's saved view state is kept in one separate
 * array stored under its own id.
 */
package com.p.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.p.launcher.folder.FolderIcon$PreviewBackground;
import com.p.launcher.util.ParcelableSparseArray;
import com.welrovan.plauncher.R;

import java.util.ArrayList;

/** One workspace page: a grid of cells, each item spanning spanX x spanY of them. */
public class CellLayout extends ViewGroup {
    public final int countX;
    public final int countY;
    /**
     * These are set only in onMeasure and stay 0 until then.
     */
    int cellWidth;
    int cellHeight;
    /**
     * The array is indexed [x][y], and a cell is true while some child covers it. It changes only
     * through markCells.
     */
    private final boolean[][] occupied;

    private final Rect mDragOutline = new Rect();
    private final InterruptibleInOutAnimator mDragOutlineAnim = new InterruptibleInOutAnimator(300);
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This holds the outline animator's current value; the outline is drawn only while it is above
     * 0.
     */
    private float mDragOutlineAlpha;
    private final ArrayList<FolderIcon$PreviewBackground> mFolderBackgrounds = new ArrayList<>();

    public CellLayout(Context context, int countX, int countY) {
        super(context);
        this.countX = countX;
        this.countY = countY;
        occupied = new boolean[countX][countY];
        setWillNotDraw(false);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mOutlinePaint.setColor(0xFFFFFFFF);
        // Each animation frame stores the new alpha and redraws the page.
        mDragOutlineAnim.getAnimator().addUpdateListener(animation -> {
            mDragOutlineAlpha = (Float) animation.getAnimatedValue();
            invalidate();
        });
        mDragOutlineAnim.getAnimator().addListener(new AnimationEndListener(mDragOutlineAnim, 1));
    }

    /** In overview a page takes its items' touches: a tap opens it, a long press makes it the Home page. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In the overview state this returns true, which takes the touches away from the items; in
        // any other state the items receive them.
        return ((Workspace) getParent()).getState() == Workspace.STATE_OVERVIEW;
    }

    /** Where an item lies in the grid. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX, cellY, cellHSpan, cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // The MATCH_PARENT sizes are not used for sizing, because onMeasure sizes each child
            // from its spans.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }

    public void addViewToCellLayout(View child, LayoutParams lp) {
        addView(child, lp);
        // The cells are marked after the view is added, so occupied matches the children.
        markCells(lp, true);
    }

    @Override
    public void removeView(View view) {
        // The child's cells are freed from its own layout params before the view goes.
        markCells((LayoutParams) view.getLayoutParams(), false);
        super.removeView(view);
    }

    /** Frees the cells of a child that is dragged away (false) or takes them back (true). */
    public void markCells(LayoutParams lp, boolean value) {
        // The loops stop at countX and countY, so an item that reaches past the grid marks only
        // the cells inside it. cellX and cellY must not be negative.
        for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < countX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && y < countY; y++) {
                occupied[x][y] = value;
            }
        }
    }

    /** The child that covers the cell, or null. */
    public View getChildAt(int x, int y) {
        // The first child in child order that covers the cell wins when children overlap.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.cellX <= x && x < lp.cellX + lp.cellHSpan && lp.cellY <= y && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    public boolean isRegionVacant(int cellX, int cellY, int spanX, int spanY) {
        // A region that is partly outside the grid is never vacant; for example, with countX 4,
        // cellX 3 and spanX 2, the region ends at 5, which is past 4, so the result is false.
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Puts the first free place for the span (row by row) into cell; false if the page is full. */
    public boolean findCellForSpan(int[] cell, int spanX, int spanY) {
        // Rows are the outer loop, so higher rows are tried first and, within a row, columns run
        // from left to right. For example, a 2-wide span on a 4-wide grid tries x = 0, 1 and 2.
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isRegionVacant(x, y, spanX, spanY)) {
                    cell[0] = x;
                    cell[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** The cell under a point of this layout, kept inside the grid. */
    public void pointToCell(float x, float y, int[] cell) {
        // For example, padding 10, cellWidth 100 and x 255 give (245 / 100) = 2. Points beyond the
        // grid are clamped to the edge cell, and Math.max(1, ...) avoids division by zero before
        // measure.
        cell[0] = Math.max(0, Math.min(countX - 1, (int) ((x - getPaddingLeft()) / Math.max(1, cellWidth))));
        cell[1] = Math.max(0, Math.min(countY - 1, (int) ((y - getPaddingTop()) / Math.max(1, cellHeight))));
    }

    public void cellToRect(int cellX, int cellY, int spanX, int spanY, Rect out) {
        int left = getPaddingLeft() + cellX * cellWidth;
        int top = getPaddingTop() + cellY * cellHeight;
        out.set(left, top, left + spanX * cellWidth, top + spanY * cellHeight);
    }

    /** Outlines the cells where a dragged item would land. */
    public void visualizeDropLocation(int cellX, int cellY, int spanX, int spanY) {
        Rect old = new Rect(mDragOutline);
        cellToRect(cellX, cellY, spanX, spanY, mDragOutline);
        // The fade-in restarts only when the outline moved or the animator is idle, so hovering
        // over the same cells does not restart it on every call.
        if (!old.equals(mDragOutline) || !mDragOutlineAnim.getAnimator().isRunning()) {
            mDragOutlineAnim.animateIn();
        }
    }

    public void clearDragOutlines() {
        mDragOutlineAnim.animateOut();
    }

    public void addFolderBackground(FolderIcon$PreviewBackground bg) {
        mFolderBackgrounds.add(bg);
        invalidate();
    }

    public void removeFolderBackground(FolderIcon$PreviewBackground bg) {
        mFolderBackgrounds.remove(bg);
        invalidate();
    }

    /**
     * The states of the page's views are kept apart from the other pages' ones, so that two widgets
     * whose views have the same ids do not take each other's state.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // The children save into the separate array, and that array is then stored in the outer
        // container under one id.
        ParcelableSparseArray jail = getJailedArray(container);
        super.dispatchSaveInstanceState(jail);
        container.put(R.id.cell_layout_jail_id, jail);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Restoring reads from the same separate array. When nothing was saved it gets an empty
        // array, so no child state is restored.
        super.dispatchRestoreInstanceState(getJailedArray(container));
    }

    private ParcelableSparseArray getJailedArray(SparseArray<Parcelable> container) {
        Parcelable parcelable = container.get(R.id.cell_layout_jail_id);
        // A fresh empty array is also used when the id holds some other kind of Parcelable.
        return parcelable instanceof ParcelableSparseArray ? (ParcelableSparseArray) parcelable : new ParcelableSparseArray();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division leaves any remainder unused at the right and bottom; for example, (1080
        // - 40) / 5 = 208.
        cellWidth = (width - getPaddingLeft() - getPaddingRight()) / countX;
        cellHeight = (height - getPaddingTop() - getPaddingBottom()) / countY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Each child is measured exactly to its span of cells, whatever its own size request.
            child.measure(MeasureSpec.makeMeasureSpec(lp.cellHSpan * cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.cellVSpan * cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Each child is placed on the rectangle of its cells, with the same geometry that
            // cellToRect gives to drop outlines.
            cellToRect(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, rect);
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Folder backgrounds are drawn before super.dispatchDraw, so they lie under the icons.
        for (FolderIcon$PreviewBackground bg : mFolderBackgrounds) {
            bg.drawBackground(canvas);
        }
        super.dispatchDraw(canvas);
        if (mDragOutlineAlpha > 0f) {
            // The animated alpha from 0 to 1 is scaled to at most 200 of 255, so the outline never
            // becomes fully opaque.
            mOutlinePaint.setAlpha((int) (mDragOutlineAlpha * 200));
            canvas.drawRect(mDragOutline, mOutlinePaint);
        }
    }
}
