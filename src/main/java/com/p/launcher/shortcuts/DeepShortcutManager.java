package com.p.launcher.shortcuts;

import com.p.launcher.ItemInfo;

/** Which items stand for an app whose shortcuts and notifications the launcher follows. */
public class DeepShortcutManager {

    /**
     * Only ITEM_TYPE_APPLICATION items qualify; every other item type gets false.
     */
    public static boolean supportsShortcuts(ItemInfo info) {
        return info.itemType == ItemInfo.ITEM_TYPE_APPLICATION;
    }
}
