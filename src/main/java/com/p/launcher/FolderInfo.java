/*
 * The contents list changes through add and remove, and each of these tells every listener. An add
 * asks the listeners to animate, while a remove does not.
 */
package com.p.launcher;

import java.util.ArrayList;

/** A folder on the workspace: its shortcuts, each kept with container = the folder's id. */
public class FolderInfo extends ItemInfo {

    /** Told when the folder's items change. */
    public interface FolderListener {
        void onItemsChanged(boolean animate);
    }

    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    final ArrayList<FolderListener> listeners = new ArrayList<>();

    public FolderInfo() {
        // The item type marks this item as a folder.
        itemType = ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item) {
        contents.add(item);
        itemsChanged(true);
    }

    public void remove(ShortcutInfo item) {
        // Listeners are told even when the item was not in the folder.
        contents.remove(item);
        itemsChanged(false);
    }

    public void addListener(FolderListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FolderListener listener) {
        listeners.remove(listener);
    }

    public void itemsChanged(boolean animate) {
        // The loop walks a copy, so a listener may add or remove listeners during its callback
        // without breaking the iteration.
        for (FolderListener listener : new ArrayList<>(listeners)) {
            listener.onItemsChanged(animate);
        }
    }
}
