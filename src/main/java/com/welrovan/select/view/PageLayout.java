package com.welrovan.select.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the app picker: a grid of columns x rows cells, centred in the page; each child
 * sits in the cell its LayoutParams name, at most a cell large.
 */
public class PageLayout extends ViewGroup {
    public int columns = 4;
    public int rows = 5;
    // 0 until set: the cell then takes an equal share of the page
    public int cellWidth;
    public int cellHeight;

    public PageLayout(Context context) {
        super(context);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int column;
        public final int row;

        public LayoutParams(int column, int row) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.column = column;
            this.row = row;
        }
    }

    public int cellWidth() {
        return cellWidth > 0 ? cellWidth : getMeasuredWidth() / columns;
    }

    public int cellHeight() {
        return cellHeight > 0 ? cellHeight : getMeasuredHeight() / rows;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int width = lp.width > 0 ? Math.min(lp.width, cellWidth()) : cellWidth();
            int height = lp.height > 0 ? Math.min(lp.height, cellHeight()) : cellHeight();
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = cellWidth();
        int cellHeight = cellHeight();
        int startX = (r - l - cellWidth * columns) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = startX + lp.column * cellWidth + (cellWidth - child.getMeasuredWidth()) / 2;
            int top = lp.row * cellHeight + (cellHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
