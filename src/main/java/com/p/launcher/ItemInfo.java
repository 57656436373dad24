package com.p.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;

/**
 * An item of the home screen: an app shortcut, a folder or a widget, with its place in the grid
 * and the row of the launcher database that keeps it.
 */
public class ItemInfo {
    public static final long NO_ID = -1;
    /** Container of the items that lie on the workspace pages; a folder's items have its id. */
    public static final long CONTAINER_DESKTOP = -100;
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_APPWIDGET = 4;

    /**
     * Stays NO_ID (-1) until an id is assigned.
     */
    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    /** The workspace page (screen index) of a desktop item; a folder item's rank. */
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;

    /**
     * Null here, so getTargetComponent returns null too. Package updates and removals pass over
     * such items.
     */
    public Intent getIntent() {
        return null;
    }

    public ComponentName getTargetComponent() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getComponent();
    }

    /** Writes the item into the values of its database row. */
    public void onAddToDatabase(ContentValues values) {
        // The id is not written; only the item's fields go into the row.
        values.put("itemType", itemType);
        values.put("container", container);
        // The key is "screen", although the field is screenId.
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        // A missing title is stored as null rather than as the text "null".
        values.put("title", title == null ? null : title.toString());
    }
}
