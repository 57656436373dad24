/*
 * Item operator whose two constructors choose its role. Kind 0 wraps another operator and records
 * the view of a matching item in a caller-supplied array. Kind 1 rebuilds the badge of every
 * FolderIcon whose folder id is in a set, merging the badge data of that folder's items as
 * provided by the launcher's popup data provider.
 */
package com.p.launcher;

import android.view.View;

import com.p.launcher.badge.FolderBadgeInfo;
import com.p.launcher.folder.FolderIcon;

import java.util.HashSet;
import java.util.Iterator;

/** Kind 0 keeps the view of the first item the operator matches; kind 1 shows the badges of the folders with these ids. */
final class ItemViewOperator implements Workspace$ItemOperator {
    public final int kind;
    final Object operator;
    /**
     * Holds the one-element View array for kind 0 and the Workspace for kind 1; operator holds the
     * inner operator or the id set.
     */
    final Object value;

    public ItemViewOperator(Workspace$ItemOperator operator, View[] viewArr) {
        this.kind = 0;
        this.operator = operator;
        this.value = viewArr;
    }

    public final boolean evaluate(View view, ItemInfo itemInfo) {
        switch (this.kind) {
            case 0:
                // The result follows the inner operator. Slot 0 of the array is written only on a
                // match, so it keeps its old value when nothing matches.
                if (!((Workspace$ItemOperator) this.operator).evaluate(view, itemInfo)) {
                    return false;
                }
                ((View[]) this.value)[0] = view;
                return true;
            default:
                // Kind 1 returns false for every item and only changes folders whose id is in the
                // set and whose view is a FolderIcon.
                if (itemInfo instanceof FolderInfo) {
                    Long id = itemInfo.id;
                    if (((HashSet) this.operator).contains(id) && (view instanceof FolderIcon)) {
                        FolderBadgeInfo folderBadgeInfo = new FolderBadgeInfo();
                        // Every folder entry is cast to ShortcutInfo, and its badge is added to
                        // one combined FolderBadgeInfo before that is set on the icon.
                        Iterator it = ((FolderInfo) itemInfo).contents.iterator();
                        while (it.hasNext()) {
                            folderBadgeInfo.addBadgeInfo(((Workspace) this.value).mLauncher.getPopupDataProvider().getBadgeInfoForItem((ShortcutInfo) it.next()));
                        }
                        ((FolderIcon) view).setBadgeInfo(folderBadgeInfo);
                    }
                }
                return false;
        }
    }

    /**
     * In this constructor the fields swap roles: operator receives the id set and value receives
     * the workspace.
     */
    public ItemViewOperator(Workspace workspace, HashSet hashSet) {
        this.kind = 1;
        this.value = workspace;
        this.operator = hashSet;
    }
}
