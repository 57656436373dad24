/*
 * Lifecycle observer that, on each change, copies AppIconEntry.allEntries into the grid adapter
 * and redraws the view in its current display mode.
 */
package app.freestyle;

import android.content.Context;

import androidx.lifecycle.Observer;

import appicon.AppIconEntry;

import freestyle.widget.BaseGridAdapter;

import java.util.ArrayList;

public final class StyleListObserver implements Observer {
    public final StyleListView presenter;
    public final Context context; // unused

    public StyleListObserver(StyleListView presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onChanged(Object obj) {
        ArrayList list = (ArrayList) obj;
        list.size();
        StyleListView mSettings = this.presenter;
        BaseGridAdapter baseGV = mSettings.gridAdapter;

        // Nothing happens until the view has a grid adapter; the new entries come from the static
        // list, not from the changed value.
        if (baseGV != null) {
            baseGV.iconEntries = new ArrayList(AppIconEntry.allEntries);
            mSettings.refresh(mSettings.displayMode);
        }
    }
}
