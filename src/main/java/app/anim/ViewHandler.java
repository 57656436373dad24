package app.anim;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.welrovan.select.view.BaseRecyclerViewScrubber;
import com.welrovan.select.view.PagedView;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WidgetWeatherActivity;

/**
 * Handler serving two kinds of owner. For kind 0 the owner is a section scrubber: each newly sent
 * message replaces any queued message with the same what, so only the latest 1000 and 1001 from
 * ScrubTouchListener run. 1000 scrolls a RecyclerView, or snaps a PagedView and highlights the
 * sections on the target page; 1001 moves and relabels the indicator. For any other kind the owner
 * is a weather widget activity, which shows the weather on 105 or the error view on 404.
 */
public final class ViewHandler extends Handler {
    /**
     * A BaseRecyclerViewScrubber for kind 0 and a WidgetWeatherActivity otherwise; handleMessage
     * casts it to match.
     */
    public final KeyEvent.Callback owner;
    public final int kind;

    public ViewHandler(KeyEvent.Callback obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override // android.os.Handler
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        switch (this.kind) {
            case 0:
                if (msg == null) {
                    throw new IllegalArgumentException("'msg' cannot be null!");
                }
                // During a fast drag this drops stale queued updates and keeps only the newest
                // one.
                if (hasMessages(msg.what)) {
                    removeMessages(msg.what);
                }
                return super.sendMessageAtTime(msg, uptimeMillis);
            default:
                return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 0: {
                int what = message.what;
                BaseRecyclerViewScrubber scrubber = (BaseRecyclerViewScrubber) this.owner;
                switch (what) {
                    case 1000: {
                        int position = message.arg1;
                        if (scrubber.pagedView != null) {
                            // When the next index would pass the end, position is clamped to the
                            // last section.
                            int next = position + 1;
                            if (next < scrubber.sectionIndex.getCount()) {
                                scrubber.sectionIndex.getLabel(position, false);
                                scrubber.sectionIndex.getLabel(next, false);
                            } else {
                                position = scrubber.sectionIndex.getCount() - 1;
                                scrubber.sectionIndex.getLabel(position, false);
                                scrubber.sectionIndex.getLabel(position, false);
                            }
                            // Adapter position of the chosen section's label. labelPositions must
                            // contain that label, or unboxing the null throws.
                            int target = ((Integer) scrubber.labelPositions.get(scrubber.sectionIndex.getLabel(position, false))).intValue();
                            // Last label that still lies on the target's page
                            int end = position;
                            while (true) {
                                Integer num = (Integer) scrubber.labelPositions.get(scrubber.sectionIndex.getLabel(end, false));
                                // Two positions share a page when position / itemsPerPage matches;
                                // with 20 per page, 22 and 35 are on page 1 and 41 is on page 2.
                                // The forward walk stops at the first section on another page and
                                // steps back once; unmapped labels are passed over.
                                if (num != null && num.intValue() / scrubber.itemsPerPage != target / scrubber.itemsPerPage) {
                                    end--;
                                    break;
                                }
                                if (end == scrubber.sectionIndex.getCount() - 1) {
                                    break;
                                }
                                end++;
                            }
                            // First label that still lies on the target's page
                            int start = position;
                            while (true) {
                                Integer current = (Integer) scrubber.labelPositions.get(scrubber.sectionIndex.getLabel(start, false));
                                Integer following = start < scrubber.sectionIndex.getCount() + (-2) ? (Integer) scrubber.labelPositions.get(scrubber.sectionIndex.getLabel(start + 1, false)) : null;
                                // Walks back while the labels lie on the target's page or are
                                // unmapped, stopping at index 0.
                                if (start >= 0 && (current == null || current.intValue() / scrubber.itemsPerPage == target / scrubber.itemsPerPage)) {
                                    if (start == 0) {
                                        break;
                                    }
                                    start--;
                                    continue;
                                }
                                // When the walk stops on a section from another page, start moves
                                // forward only if the next section begins exactly at a page
                                // boundary; with 20 per page, a next position of 40 qualifies.
                                // following is null for the last two indexes.
                                if (start < 0 || (following != null && following.intValue() % scrubber.itemsPerPage == 0)) {
                                    start++;
                                }
                                break;
                            }
                            // Highlights the section labels of the target page, then snaps the
                            // paged view to page target / itemsPerPage.
                            scrubber.setSelectedRange(start, end);
                            ((PagedView) scrubber.pagedView).snapToPage(target / scrubber.itemsPerPage, 750, true);
                            return;
                        }
                        if (scrubber.recyclerView != null) {
                            int intValue = ((Integer) scrubber.labelPositions.get(scrubber.sectionIndex.getLabel(position, false))).intValue();
                            // A target at position 0 scrolls back to the top.
                            if (intValue >= 0) {
                                scrubber.recyclerView.scrollToPosition(intValue);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    case 1001: {
                        int progress = message.arg1;
                        int width = message.arg2;
                        int previousProgress = ((Integer) message.obj).intValue();
                        // Without an indicator view, the progress, width and previous progress
                        // sent by ScrubTouchListener are ignored.
                        if (scrubber.indicatorView != null) {
                            String label = scrubber.sectionIndex.getLabel(scrubber.sectionIndex.mapPosition(previousProgress, progress), false);
                            // By default the sections are spread evenly along the bar: progress 3
                            // of 10 sections on a 500 px bar gives an offset of 150 px.
                            float offset = ((float) (progress * width)) / scrubber.sectionIndex.getCount();
                            // When sections exist, the scrub bar's tick position for this progress
                            // is used instead, or 0 when there is no tick for it.
                            if (scrubber.sectionIndex.sections != null) {
                                float[] positions = scrubber.scrubBar.tickPositions;
                                offset = (positions != null && progress < positions.length) ? positions[progress] : 0.0f;
                            }
                            // Subtracting half the indicator's measured width centres it over the
                            // offset.
                            float translationX = offset - (scrubber.indicatorView.getMeasuredWidth() / 2);
                            scrubber.indicatorView.setTranslationX(translationX);
                            scrubber.indicatorView.setText(label);
                            return;
                        }
                        return;
                    }
                    default:
                        super.handleMessage(message);
                        return;
                }
            }
            default: {
                super.handleMessage(message);
                // Weather owner: message 105 shows a WeatherInfo in the activity's weather view,
                // with the unit resolved from its setting. A null or non-WeatherInfo obj is
                // ignored. Message 404 hides the weather layout and the progress view and shows
                // the error view. Other message values do nothing here.
                int what = message.what;
                WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) this.owner;
                if (what != 105) {
                    if (what == 404) {
                        widgetWeatherActivity.weatherLayout.setVisibility(View.INVISIBLE);
                        widgetWeatherActivity.progressView.setVisibility(View.INVISIBLE);
                        widgetWeatherActivity.errorView.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                Object obj = message.obj;
                if (obj == null || !(obj instanceof WeatherInfo)) {
                    return;
                }
                WidgetWeatherActivity.showWeather(widgetWeatherActivity, (WeatherInfo) obj, widgetWeatherActivity.weatherView, WidgetWeatherActivity.resolveUnit(widgetWeatherActivity.unitSetting));
                return;
            }
        }
    }
}
