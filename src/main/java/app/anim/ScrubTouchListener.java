/*
 * Seek-bar listener that drives a section scrubber. Touch start and stop show or hide the floating
 * indicator, and each user drag step posts two messages to the scrubber's handler: 1001 to move
 * and relabel the indicator, and 1000 to scroll the list or page to the section. The tracking flag
 * records whether a touch is in progress, and visible records that the show animation is still
 * running. The show animation's end listener and setIndicatorVisible(false) each check the other's
 * flag, so the indicator hides only after both the touch and the show animation are over.
 */
package app.anim;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import com.welrovan.select.view.BaseRecyclerViewScrubber;

public final class ScrubTouchListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Progress from the previous user change, or -1 before the first one; mapPosition uses it to
     * tell the drag direction.
     */
    public int lastProgress;
    public final BaseRecyclerViewScrubber scrubber;
    public boolean tracking;
    public boolean visible;

    public ScrubTouchListener(BaseRecyclerViewScrubber scrubber) {
        this.scrubber = scrubber;
        this.tracking = false;
        this.visible = false;
        this.lastProgress = -1;
    }

    /**
     * Fades and shrinks the indicator to nothing over 150 ms after a 200 ms delay, and
     * HideListener then makes it invisible. It does nothing when the scrubber has no indicator
     * view.
     */
    public final void hideIndicator() {
        if (this.scrubber.indicatorView == null) {
            return;
        }
        this.scrubber.indicatorView.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setStartDelay(200L).setDuration(150L).setListener(new HideListener(this));
    }

    public final void setIndicatorVisible(boolean show) {
        this.tracking = show;
        BaseRecyclerViewScrubber scrubber = this.scrubber;
        View view = scrubber.indicatorView;
        if (view != null) {
            if (show) {
                // Stops any running hide animation before the indicator is reset and shown again.
                view.animate().cancel();
                // The pivot sits at the horizontal centre and 90% of the way down, so the
                // indicator grows out of a point near its bottom edge.
                scrubber.indicatorView.setPivotX(view.getMeasuredWidth() / 2);
                scrubber.indicatorView.setPivotY(view.getMeasuredHeight() * 0.9f);
                scrubber.indicatorView.setAlpha(0.0f);
                scrubber.indicatorView.setScaleX(0.0f);
                scrubber.indicatorView.setScaleY(0.0f);
                scrubber.indicatorView.setVisibility(View.VISIBLE);
                this.visible = true;
                scrubber.indicatorView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setStartDelay(0L).setDuration(60L).setListener(new VisibilityListener(this, 0)).start();
                return;
            }
            // While the show animation is still running, hiding is left to its end listener
            // (VisibilityListener kind 0), which hides the indicator once tracking is false.
            if (!this.visible) {
                hideIndicator();
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BaseRecyclerViewScrubber scrubber = this.scrubber;
        // Ignored unless the user made the change and there is both a section index and a list or
        // paged view to scroll.
        if ((scrubber.recyclerView == null && scrubber.pagedView == null) || scrubber.sectionIndex == null || !fromUser) {
            return;
        }
        int width = seekBar.getWidth();
        int previousProgress = this.lastProgress;
        Handler handler = scrubber.handler;
        // arg1 carries the new progress, arg2 the bar width in pixels and obj the previous
        // progress; the handler places and labels the indicator from these.
        Message obtainMessage = handler.obtainMessage(1001);
        obtainMessage.what = 1001;
        obtainMessage.arg1 = progress;
        obtainMessage.arg2 = width;
        obtainMessage.obj = Integer.valueOf(previousProgress);
        handler.sendMessage(obtainMessage);
        // Maps the progress to a section position, which may depend on the drag direction, and
        // sends it as the scroll target.
        int mapPosition = this.scrubber.sectionIndex.mapPosition(this.lastProgress, progress);
        Handler handler2 = this.scrubber.handler;
        Message obtainMessage2 = handler2.obtainMessage(1000);
        obtainMessage2.what = 1000;
        obtainMessage2.arg1 = mapPosition;
        handler2.sendMessage(obtainMessage2);
        // Updated only after both messages are built, so both of them see the previous value.
        this.lastProgress = progress;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        setIndicatorVisible(true);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        seekBar.getProgress();
        setIndicatorVisible(false);
    }
}
