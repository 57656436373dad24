/*
 * Holds a sidebar tool cell's icon and BubbleTextView label, looked up by id once in the
 * constructor so that binding never searches the view tree.
 */
package sidebaritem;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.BubbleTextView;

/** One tool of the sidebar: its icon and its label. */
public final class SidebarItemHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    /**
     * The layout's tool_label must be a BubbleTextView, or this assignment throws
     * ClassCastException.
     */
    public final BubbleTextView label;

    public SidebarItemHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.tool_icon);
        label = itemView.findViewById(R.id.tool_label);
    }
}
