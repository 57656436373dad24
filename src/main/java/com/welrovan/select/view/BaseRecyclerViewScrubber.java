package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import app.anim.ScrubTouchListener;
import app.anim.SectionIndex;
import app.anim.ViewHandler;

/**
 * The letter bar under the app picker: each section label sits on a tick of the bar, dragging
 * shows the label in indicatorView and brings its first app into view (on pagedView, or on
 * recyclerView when there are no pages). The labels of the page in view are highlighted.
 */
public class BaseRecyclerViewScrubber extends FrameLayout {
    public PagedView pagedView;
    public RecyclerView recyclerView;
    public int itemsPerPage;
    public String[] sections;
    /** Section label to the index of its first app. */
    public HashMap labelPositions;
    public SectionIndex sectionIndex;
    public TextView indicatorView;
    public final Handler handler = new ViewHandler(this, 0);
    public final ScrubBar scrubBar;

    public BaseRecyclerViewScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrubBar = new ScrubBar(context, this);
        scrubBar.setOnSeekBarChangeListener(new ScrubTouchListener(this));
        addView(scrubBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Rebuilds the bar from sections. */
    public void updateSections() {
        // Reads sections, so set them before calling.
        sectionIndex = new SectionIndex(false, sections);
        // One step per section, so progress i is section i; max is 0 when there are no sections.
        scrubBar.setMax(Math.max(0, sectionIndex.getCount() - 1));
        scrubBar.requestLayout();
        scrubBar.invalidate();
    }

    /** Highlights the labels from start to end. */
    public void setSelectedRange(int start, int end) {
        // Both ends inclusive; -1 for both, the starting value, highlights nothing.
        scrubBar.selectedStart = start;
        scrubBar.selectedEnd = end;
        scrubBar.invalidate();
    }

    /** The bar: draws the section labels at its ticks, tickPositions holding their x. */
    public static class ScrubBar extends SeekBar {
        public final BaseRecyclerViewScrubber scrubber;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public float[] tickPositions;
        public int selectedStart = -1;
        public int selectedEnd = -1;

        public ScrubBar(Context context, BaseRecyclerViewScrubber scrubber) {
            super(context);
            this.scrubber = scrubber;
            // The labels are the bar: no track, no thumb
            setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
            setThumb(new ColorDrawable(Color.TRANSPARENT));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            SectionIndex index = scrubber.sectionIndex;
            int count = index == null ? 0 : index.getCount();
            // Recomputed on every draw, so tickPositions always matches the current sections and
            // width.
            tickPositions = new float[count];
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // A baseline that centres the text: ascent is negative, so this drops by half the
            // text's height.
            float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
            for (int i = 0; i < count; i++) {
                // Ticks span the padded width end to end; 5 sections over 400 px sit 100 px apart,
                // and a single section sits in the middle.
                tickPositions[i] = getPaddingLeft() + (count > 1 ? width * i / (float) (count - 1) : width / 2f);
                boolean selected = i >= selectedStart && i <= selectedEnd;
                paint.setColor(selected ? 0xFF1E88E5 : 0xFF9E9E9E);
                paint.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                canvas.drawText(index.getLabel(i, false), tickPositions[i], y, paint);
            }
            // Drawn after the labels; the track and thumb are transparent, so only the labels
            // show.
            super.onDraw(canvas);
        }
    }
}
