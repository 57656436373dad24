package popup;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.welrovan.plauncher.R;

import action.OnActionClickListener;

/**
 * The long-press menu of an app in the search results. Each entry's item id is its action code:
 * 100 send to desktop, 101 app info, 102 uninstall (both open the app-details screen), 103 locate
 * on the desktop. The picked code goes to listener.
 */
public final class ActionMenu implements PopupMenu.OnMenuItemClickListener {
    public final Context context;
    public final PopupMenu popup;
    public OnActionClickListener listener;

    public ActionMenu(Context context, View anchor) {
        this.context = context;
        this.popup = new PopupMenu(context, anchor);
        Menu menu = popup.getMenu();
        // The item id is the code the listener receives, so these ids must stay in step with what
        // it handles.
        menu.add(0, 100, 0, R.string.send_to_desktop);
        menu.add(0, 101, 0, R.string.app_info);
        menu.add(0, 102, 0, R.string.uninstall);
        menu.add(0, 103, 0, R.string.locate_app);
        popup.setOnMenuItemClickListener(this);
    }

    public void show() {
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // listener must be set before show(), or a pick throws.
        listener.onActionClick(item.getItemId());
        // true marks the pick as handled here.
        return true;
    }
}
