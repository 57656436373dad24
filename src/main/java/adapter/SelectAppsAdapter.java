/*
 * Binds the app picker's entries to recycled cells. Each bind sets the check mark from the entry's
 * selected flag, sets the icon and title, tags the cell with its entry, and gives an
 * AppItemClickListener the activity, the entry and the check view so a click can flip the mark.
 * The adapter keeps the caller's list itself, so changes to apps appear once the adapter is
 * notified.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.select.activities.SelectAppsActivity;

import java.util.ArrayList;

import appicon.AppIconEntry;
import appselect.AppItemClickListener;
import callback.IndexedCallback;

/**
 * The picker's apps as a list of app_select_apps_item cells (check mark, icon, title); a click
 * checks or unchecks the app, and listener hears of it.
 */
public final class SelectAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SelectAppsActivity activity;
    public final ArrayList<AppIconEntry> apps;
    public IndexedCallback listener;

    public SelectAppsAdapter(SelectAppsActivity activity, RecyclerView recyclerView, ArrayList<AppIconEntry> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(activity).inflate(R.layout.app_select_apps_item, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty subclass; the cell's views are
        // looked up again on every bind rather than cached in the holder.
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppIconEntry entry = apps.get(position);
        ImageView check = holder.itemView.findViewById(R.id.app_select_item_check);
        // The mark is set from entry.selected on every bind, so a recycled cell never keeps the
        // previous app's check.
        check.setImageResource(entry.selected ? R.drawable.app_check : R.drawable.app_uncheck);
        ((ImageView) holder.itemView.findViewById(R.id.app_select_item_iv)).setImageBitmap(entry.icon);
        ((TextView) holder.itemView.findViewById(R.id.app_select_item_tv)).setText(entry.title);
        holder.itemView.setTag(entry);
        holder.itemView.setOnClickListener(new AppItemClickListener(activity, entry, check));
    }

    @Override
    public int getItemCount() {
        // The count follows apps.size(), so the list must not change without notifying the
        // adapter.
        return apps.size();
    }
}
