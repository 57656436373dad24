package com.p.launcher;

import android.view.View;

/** Visits the workspace's items (see Workspace.mapOverItems); true stops the visit. */
public interface Workspace$ItemOperator {
    /**
     * For an item inside a folder, view is the folder's view.
     */
    boolean evaluate(View view, ItemInfo itemInfo);
}
