package freestyle.widget;

import android.view.View;

import java.util.List;

/** What the widget grid asks of its adapter. */
public interface SidebarToolsHolder {
    /**
     * Takes the FreeStyleAppInfo of each bound slot, the same content as BaseGridAdapter.apps.
     */
    void setAppInfos(List appInfos);

    int getSpanCount();

    /**
     * The number of slots the grid lays out.
     */
    void setItemCount(int count);

    int getSelectedIndex();

    Object getItemAt(int position);

    int getColumns();

    void setShowMode();

    /** The cell for the slot with this id, or null when its app has no icon. */
    View getItem(int id);

    int getItemCount();

    void setShowTitle(boolean showTitle);
}
