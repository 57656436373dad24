/*
 * RecyclerView holder that caches the item layout's image view, found once by id, so StyleAdapter
 * can size, tint and wire it on every bind.
 */
package app.freestyle;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class StyleViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public StyleViewHolder(View view) {
        super(view);
        this.imageView = view.findViewById(R.id.item_view_show_img);
    }
}
