/*
 * Shows the apps held in the public, reassignable field apps. Cells are search_app_item views, and
 * each holder gets its tap and long-press listeners once, when it is created. Both listeners look
 * the app up by the holder's position at the moment of the touch, so binding only sets the icon
 * and title.
 */
package searchview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.decode.FileDescriptorImageHeaderParser;
import app.sidebar.click.LaunchClickListener;
import popup.ActionMenu;
import searchdata.AppInfoItem;

/**
 * The apps that match the query. A tap launches the app, a long press opens its action menu.
 */
public final class AppListHolder extends RecyclerView.Adapter<AppListItemView> {
    public final Context context;
    /**
     * Starts empty, so the list shows no rows until a list is assigned. The long-press listener
     * reads this field when it fires, so it always sees the list assigned most recently.
     */
    public List<AppInfoItem> apps = new ArrayList<>();

    public AppListHolder(Context context) {
        this.context = context;
    }

    @Override
    public AppListItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        AppListItemView holder = new AppListItemView(LayoutInflater.from(context).inflate(R.layout.search_app_item, parent, false));
        // The listeners read the holder's position on each tap, so they outlive rebinding.
        holder.itemView.setOnClickListener(new LaunchClickListener(1, this, holder));
        holder.itemView.setOnLongClickListener(v -> {
            ActionMenu menu = new ActionMenu(context, v);
            // The app is fetched when the press happens, not when the holder was made. The menu,
            // the app and the context go to the menu's listener.
            menu.listener = new FileDescriptorImageHeaderParser(menu, apps.get(holder.getPosition()), context);
            menu.show();
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(AppListItemView holder, int position) {
        AppInfoItem item = apps.get(position);
        holder.icon.setImageDrawable(item.icon);
        holder.title.setText(item.title);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
