package searchview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One website cell (search_site_item, a TextView) on the search screen.
 */
public final class SearchResultItemView extends RecyclerView.ViewHolder {
    public final TextView name;

    public SearchResultItemView(View view) {
        super(view);
        // The cell's root view itself must be a TextView, or this cast throws.
        name = (TextView) view;
    }
}
