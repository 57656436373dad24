package com.p.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.welrovan.plauncher.R;

/** The "Remove" bar shown while an item is dragged: an item dropped on it leaves the home screen. */
public class DeleteDropTarget extends TextView {

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks the bar while the dragged item is over it. */
    public void setActive(boolean active) {
        // These are color resources used as the bar's background.
        setBackgroundResource(active ? R.color.delete_target_active : R.color.delete_target_idle);
    }

    /** Removes an item from the workspace or from its folder, and from the database. */
    public static void removeWorkspaceOrFolderItem(View view, ItemInfo item, Launcher launcher) {
        launcher.removeItem(view, item, true);
        // The removed item may have been a page's last one, so empty pages are stripped.
        launcher.getWorkspace().stripEmptyScreens();
        // Announced through the drag layer so accessibility users hear of the removal.
        launcher.getDragLayer().announceForAccessibility(launcher.getString(R.string.item_removed));
    }
}
