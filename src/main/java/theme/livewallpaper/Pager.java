/*
 * ViewHolder for a live-wallpaper gallery cell. It finds the preview, name, badge and size views
 * once and sizes the preview to the adapter's itemWidth by itemHeight.
 */
package theme.livewallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

/**
 * A cell of the live-wallpaper gallery; a tap on its preview goes to the adapter.
 */
public final class Pager extends RecyclerView.ViewHolder {
    public final ImageView previewImage;
    public final TextView nameText;
    public final View badgeIcon;
    public final View sizeLayout;
    public final TextView sizeText;

    public Pager(WallpaperListAdapter adapter, View view) {
        super(view);
        previewImage = view.findViewById(R.id.iv_preview);
        nameText = view.findViewById(R.id.tv_name);
        badgeIcon = view.findViewById(R.id.iv_badge);
        sizeLayout = view.findViewById(R.id.size_layout);
        sizeText = view.findViewById(R.id.tv_size);
        // Edited before the cell is first laid out, so the size takes effect on the first layout.
        previewImage.getLayoutParams().width = adapter.itemWidth;
        previewImage.getLayoutParams().height = adapter.itemHeight;
        // One adapter listens for every cell. onClick receives only the preview view, from which
        // the adapter has to tell which item was tapped.
        previewImage.setOnClickListener(adapter);
    }
}
