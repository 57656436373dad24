/*
 * Keeps one favorites tile's icon and title views, found once for each inflated row, along with
 * the adapter, so that a listener given the holder can reach the adapter.
 */
package favorites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class FavoriteViewHolder extends RecyclerView.ViewHolder {
    public final FavoritesAdapter adapter;
    public final ImageView icon;
    public final TextView title;

    public FavoriteViewHolder(View itemView, FavoritesAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        icon = itemView.findViewById(R.id.favorite_icon);
        title = itemView.findViewById(R.id.favorite_title);
    }
}
