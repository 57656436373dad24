/*
 * Builds the favorites card from a ';'-joined string of component names. load parses that string,
 * skips entries that do not parse or whose activity can no longer be found, and ends the list with
 * one add-or-edit tile. setFavorites rewrites the string and reloads. The constructor loads at
 * once, so the list is ready before the first bind.
 */
package favorites;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.MultiClickListener;

import java.util.ArrayList;

/**
 * The favorites card: the apps chosen (stored as flattened component names in sidebar_pref
 * "favorites"), then a tile that adds (none yet) or edits them.
 */
public final class FavoritesAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList items = new ArrayList();
    public final SharedPreferences prefs;

    public FavoritesAdapter(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE);
        load();
    }

    public void load() {
        items.clear();
        PackageManager pm = context.getPackageManager();
        // split drops the empty piece after the trailing ';'; a piece with no component form gives
        // null below and is skipped.
        for (String name : prefs.getString("favorites", "").split(";")) {
            ComponentName componentName = ComponentName.unflattenFromString(name);
            if (componentName == null) {
                continue;
            }
            FavoriteItem item = new FavoriteItem();
            try {
                // When the activity is gone, this throws and the entry is left off the card, but
                // it stays in the stored string until setFavorites rewrites it.
                ActivityInfo info = pm.getActivityInfo(componentName, 0);
                item.title = info.loadLabel(pm);
                item.icon = info.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled since it was chosen
                continue;
            }
            item.componentName = componentName;
            // The intent launches this exact component the way the home screen would, in a new
            // task because an adapter's context need not be an activity.
            item.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            items.add(item);
        }
        FavoriteItem tile = new FavoriteItem();
        // The last tile adds when no favorite survived load and edits otherwise; for example, two
        // stored apps that were both uninstalled give an add tile. It uses the same icon either
        // way.
        tile.isAdd = items.isEmpty();
        tile.isEdit = !tile.isAdd;
        tile.title = context.getString(tile.isAdd ? R.string.favorites_add : R.string.favorites_edit);
        tile.icon = context.getDrawable(R.drawable.ic_favorites_add);
        items.add(tile);
        notifyDataSetChanged();
    }

    /** Keeps the apps (ComponentNames) that the chooser returned, in its order. */
    public void setFavorites(ArrayList apps) {
        StringBuilder names = new StringBuilder();
        for (Object app : apps) {
            // Each name is followed by ';', so two apps give "A;B;", which load splits back in the
            // same order.
            names.append(((ComponentName) app).flattenToString()).append(';');
        }
        // apply writes to disk later, but the same SharedPreferences object holds the new value in
        // memory at once, so the load right after reads it.
        prefs.edit().putString("favorites", names.toString()).apply();
        load();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavoriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_favorite_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;
        FavoriteItem item = (FavoriteItem) items.get(position);
        holder.title.setText(item.title);
        holder.icon.setImageDrawable(item.icon);
        // A new listener is made at every bind, so a recycled holder always carries its current
        // item.
        holder.itemView.setOnClickListener(new MultiClickListener(2, holder, item));
    }
}
