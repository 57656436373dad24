/*
 * Adapts a fixed list of AppInfoItem to search_app_item cells; each bind puts the app's icon and
 * title into the holder and attaches a new ItemClickListener of kind 1 that carries this adapter
 * and the bound item.
 */
package searchui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.ItemClickListener;

import java.util.List;

import searchdata.AppInfoItem;
import searchview.AppListItemView;

/**
 * The most recently installed or updated apps; a tap launches one.
 */
public final class RecentAppsAdapter extends RecyclerView.Adapter<AppListItemView> {
    public final Context context;
    /**
     * Kept as passed in, so the row order is the caller's list order and getItemCount reads its
     * size on each call.
     */
    public final List<AppInfoItem> apps;

    public RecentAppsAdapter(Context context, List<AppInfoItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppListItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppListItemView(LayoutInflater.from(context).inflate(R.layout.search_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppListItemView holder, int position) {
        AppInfoItem item = apps.get(position);
        holder.icon.setImageDrawable(item.icon);
        holder.title.setText(item.title);
        // A new listener is made on every bind, so a recycled holder always carries the item now
        // at its position.
        holder.itemView.setOnClickListener(new ItemClickListener(1, this, item));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
