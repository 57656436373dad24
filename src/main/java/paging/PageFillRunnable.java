package paging;

import android.view.ViewGroup;

import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.select.view.PagedView;

/**
 * Runs once the picker's pages are in place: the pager takes the size of one page's grid, and the
 * letter bar highlights the sections of the first page.
 */
public final class PageFillRunnable implements Runnable {
    public final SelectAppsActivity activity;
    public final int pageCount;
    public final int cellWidth;
    public final int cellHeight;

    public PageFillRunnable(SelectAppsActivity activity, int pageCount, int cellWidth, int cellHeight) {
        this.activity = activity;
        this.pageCount = pageCount;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public void run() {
        PagedView pagedView = activity.pagedView;
        ViewGroup.LayoutParams params = pagedView.getLayoutParams();
        // One page's columns of cells plus the pager's horizontal padding, e.g. 4 × 180 + 16 + 16
        // = 752 px.
        params.width = cellWidth * activity.columns + pagedView.getPaddingLeft() + pagedView.getPaddingRight();
        // Rows of cells only; vertical padding is not added.
        params.height = cellHeight * activity.rows;
        pagedView.setLayoutParams(params);
        // With no pages there is no first page whose sections could be highlighted.
        if (pageCount > 0) {
            pagedView.pageCallback.onPageChanged(pagedView.currentPage);
        }
    }
}
