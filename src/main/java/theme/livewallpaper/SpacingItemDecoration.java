package theme.livewallpaper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a grid fixed at two columns: outer edges and the first row get the full spacing, inner
 * edges get half.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int numColumns = 2;
        int startSpacing = spacing / 2;
        int endSpacing = spacing / 2;
        int topSpacing = spacing / 2;
        int bottomSpacing = spacing / 2;

        int itemPosition = parent.getChildAdapterPosition(view);
        // 1 for the first column, 0 for the last
        int column = (itemPosition + 1) % numColumns;

        if (column == 1) {
            startSpacing = spacing; // First item on each row, add spacing to the start
        }
        if (column == 0) {
            endSpacing = spacing; // Last item on each row, add spacing to the end
        }

        // A spacing of 10 gives the first row a top of 10, later rows 5, and a bottom of 5
        // throughout.
        if (itemPosition < numColumns) {
            topSpacing = spacing; // First row of the grid, add spacing to the top
        }

        outRect.set(startSpacing, topSpacing, endSpacing, bottomSpacing);
    }
}
