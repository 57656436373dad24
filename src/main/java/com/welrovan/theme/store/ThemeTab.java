/*
 * Draws a horizontal tab strip with a rounded indicator bar under the selected tab, and follows a
 * ViewPager. addTab inflates each tab item and hooks its ripple view to a callback. onMeasure
 * fixes the bar's vertical position, while updateIndicator and onPageScrolled set its horizontal
 * edges from the child tab bounds. During a swipe the bar slides between neighbouring tabs,
 * onPageSelected records the page, and when scrolling goes idle the bar snaps to that tab. Text
 * colours change only when updateTextColors is called from outside.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welrovan.plauncher.R;

import app.theme.listeners.CompletionCallback;

public class ThemeTab extends LinearLayout implements ViewPager.OnPageChangeListener {

    public final Context context;
    public final RectF indicatorRect;
    public final Paint indicatorPaint;
    /**
     * The bar thickness and corner radius are raw pixels, not dp.
     */
    public final int indicatorHeight;
    public final int cornerRadius;
    public boolean drawIndicator = false;
    public int currentPosition;
    public int selectedColor = Color.BLACK;
    public int selectedTextColor = Color.BLACK;
    public int unselectedTextColor = Color.GRAY;

    /**
     * These come from the most recently added tab's text view and are used to inset the bar under
     * every tab.
     */
    public int paddingLeft;
    public int paddingRight;

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorHeight = 6;
        cornerRadius = 3;
        currentPosition = 0;
        this.context = context;

        setOrientation(LinearLayout.HORIZONTAL);
        // Forces left-to-right so that child index order matches the page order the bar follows,
        // even in right-to-left locales.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Without this a LinearLayout skips onDraw, and the indicator would never be painted.
        setWillNotDraw(false);

        int colorAccent = getResources().getColor(R.color.theme_text_color);
        // This hard-coded package name gets its own accent colour for the selected text and the
        // bar.
        if ("com.winner.launcher".equals(getContext().getPackageName())) {
            colorAccent = getResources().getColor(R.color.winner_theme_primary_color);
        }
        int colorUnselected = getResources().getColor(R.color.theme_text_unselected_color);
        selectedColor = colorAccent;
        selectedTextColor = colorAccent;
        unselectedTextColor = colorUnselected;
        indicatorRect = new RectF();
        indicatorPaint = new Paint();
        indicatorPaint.setColor(selectedColor);
    }

    public final void addTab(int tabId, String tabName, CompletionCallback tabCallback) {
        View item = new ThemeTabItem(context, tabId, tabName);
        RippleView rippleView = (RippleView) item.findViewById(R.id.theme_tab_rv);
        TextView textView = (TextView) item.findViewById(R.id.textview);
        paddingLeft = textView.getPaddingLeft();
        paddingRight = textView.getPaddingRight();
        rippleView.tabCallback = tabCallback;
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Moves the bar to the current tab after each add; before layout has run, the child bounds
        // can still be zero.
        View childAt = getChildAt(currentPosition);
        updateIndicator(childAt);
    }

    public final void updateIndicator(View childAt) {
        if (childAt == null) {
            return;
        }
        indicatorRect.left = childAt.getLeft() + paddingLeft;
        indicatorRect.right = childAt.getRight() - paddingRight;
        invalidate();
    }

    public final void updateTextColors(int currentPosition) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i).findViewById(R.id.textview);
            if (textView != null) {
                textView.setTextColor(i == currentPosition ? selectedTextColor : unselectedTextColor);
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stays false until the owning activity turns it on, so no bar is drawn while tabs are
        // being added.
        if (drawIndicator) {
            canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint);
        }
    }

    public int measuredWidth;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        if (measuredWidth > 0 && measuredHeight > 0) {
            // The bar rests on the bottom padding edge: with height 120 and bottom padding 0 it
            // spans from 114 to 120.
            indicatorRect.bottom = measuredHeight - getPaddingBottom();
            indicatorRect.top = indicatorRect.bottom - indicatorHeight;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View v0 = getChildAt(position);
        View v1 = getChildAt(position + 1);
        // On the last page there is no next tab, so the bar stays where it is.
        if (v1 != null) {
            float leftDiff = v1.getLeft() - v0.getLeft();
            float rightDiff = v1.getRight() - v0.getRight();

            // Interpolates both edges. With tab 0 at 0..200, tab 1 at 200..380, padding 20 on each
            // side and offset 0.5, left is 200*0.5+20 = 120 and right is 180*0.5+180 = 270.
            float newLeft = leftDiff * positionOffset + (v0.getLeft() + paddingLeft);
            float newRight = positionOffset * rightDiff + (v0.getRight() - paddingRight);

            indicatorRect.left = newLeft;
            indicatorRect.right = newRight;
            invalidate();
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Only stores the page; the bar moves to it in onPageScrollStateChanged once scrolling is
        // idle.
        currentPosition = position;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        if (i == ViewPager.SCROLL_STATE_IDLE) {
            updateIndicator(getChildAt(currentPosition));
        }
    }
}
