package searchview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

/**
 * One app cell (search_app_item) of the results and of the recent apps.
 */
public final class AppListItemView extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;

    /**
     * The views are looked up once per holder; the layout must have app_icon and app_title, or the
     * fields are null.
     */
    public AppListItemView(View view) {
        super(view);
        icon = view.findViewById(R.id.app_icon);
        title = view.findViewById(R.id.app_title);
    }
}
