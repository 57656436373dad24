/*
 * A hash key identified by package name alone: equals compares only mPackageName, and hashCode
 * returns a value cached whenever the name changes through the constructor or updateFromItemInfo.
 */
package com.p.launcher.util;

import com.p.launcher.ItemInfo;
import com.p.launcher.shortcuts.DeepShortcutManager;

import java.util.Arrays;

public final class PackageUserKey {
    public String mPackageName;
    private int mHashCode;

    public PackageUserKey(String packageName) {
        mPackageName = packageName;
        // Assigning the public mPackageName directly skips this step and leaves the cached hash
        // stale.
        mHashCode = Arrays.hashCode(new Object[] {mPackageName});
    }

    /**
     * Only items that support deep shortcuts and have a target component change the key; otherwise
     * it keeps its old package and returns false. Changing a key already stored in a hash map
     * strands that entry.
     */
    public final boolean updateFromItemInfo(ItemInfo itemInfo) {
        if (DeepShortcutManager.supportsShortcuts(itemInfo)
                && itemInfo.getTargetComponent() != null) {
            mPackageName = itemInfo.getTargetComponent().getPackageName();
            mHashCode = Arrays.hashCode(new Object[] {mPackageName});
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof PackageUserKey)) {
            return false;
        }
        PackageUserKey pN = (PackageUserKey)o;
        // A null mPackageName throws NullPointerException here.
        return mPackageName.equals(pN.mPackageName);
    }

    @Override
    public final int hashCode() {
        return mHashCode;
    }
}
