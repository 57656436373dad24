package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

import com.welrovan.plauncher.R;

import app.sidebar.click.MultiActionClickListener;
import listeners.DownloadCallback;

/**
 * The theme detail screen's download button. state 0 offers the download, 1 fills with the
 * download's progress, 2 offers to apply the theme; a click is handled by
 * MultiActionClickListener kind 6 for the screen in downloadCallback.
 */
public class DownLoadButton extends Button {
    public Object downloadInfo;
    public DownloadCallback downloadCallback;
    public int state;
    public int progress;
    public final Paint progressPaint = new Paint();

    public DownLoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(context.getResources().getColor(R.color.theme_download_progress_color));
        setOnClickListener(new MultiActionClickListener(this, 6));
        // States 0 and 1 both get the download label here; setProgress replaces it with the
        // percent.
        setState(0);
    }

    /**
     * Goes straight to state 1, so the first progress call also starts the bar.
     */
    public final void setState(int state) {
        this.state = state;
        setText(state == 2 ? R.string.theme_apply : R.string.theme_download);
    }

    public final void setProgress(int percent) {
        // The bar is drawn before super.onDraw so the text stays on top. On a 300 px button, 40%
        // fills 120 px.
        state = 1;
        progress = percent;
        setText(percent + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Static and set only here: MineWallpaperView reads it, so it stays null until this
        // activity has been created.
        if (state == 1) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
